/*
 * Topic counterpart of QueueConsumer: receives from a JMS topic reached through JNDI and hands
 * each body, as bytes, to the registered handlers. init opens a connection, a session and a
 * subscriber, with this object as message listener and exception listener. onException clears
 * isConnected and closes everything. The owner reconnects by polling isConnected and calling close
 * and then init, which keeps the handler list.
 */
package cn.com.vallevan.tools.mq.jms;

import cn.com.vallevan.tools.mq.MsgConsumer;
import cn.com.vallevan.tools.mq.MsgHandler;

import java.util.ArrayList;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;

public class TopicConsumer implements
		MessageListener, MsgConsumer ,ExceptionListener{
	Properties props = null;
	TopicConnectionFactory tcf = null;
	Topic topic = null;
	MessageConsumer consumer = null;
	private TopicConnection tc = null;
	private TopicSession ts = null;
	private ArrayList<MsgHandler> handlers = new ArrayList<MsgHandler>();
	/**
	 * Set true only at the end of init; close and onException clear it.
	 */
	private boolean isConnected=false;
	
	/**
	 * props.get sees only entries set directly, not chained defaults. Both listeners are set
	 * before tc.start, since JMS delivers nothing until the connection starts. If a step throws,
	 * isConnected keeps its earlier value.
	 */
	@Override
	public void init(Properties props) throws Exception {
		this.props = props;
		InitialContext ctx = new InitialContext(props);
		String topicName = (String) props.get("name");
		String topicFactory = (String) props.get("factory");
		tcf = (TopicConnectionFactory) ctx.lookup(topicFactory);
		ctx.close();
		tc = tcf.createTopicConnection();
		tc.setExceptionListener(this);
		ts = tc
				.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		topic = ts.createTopic(topicName);
		consumer = ts.createConsumer(topic);
		consumer.setMessageListener(this);
		tc.start();
		isConnected=true;
	}

	@Override
	public void addMsgListener(MsgHandler handler) {
		handlers.add(handler);
	}

	@Override
	public boolean isConnected() {
		return isConnected;
	}
	
	/**
	 * The consumer is not closed on its own here: closing a JMS session closes the consumers it
	 * created. Each close is in its own try, so the connection is closed even if the session close
	 * fails.
	 */
	public void close(){
		try
        {
            if(ts!=null) ts.close();
        } catch (JMSException e)
        {            
            e.printStackTrace();
        }
        try
        {   
            if(tc!=null) tc.close();
        } catch (JMSException e)
        {            
            e.printStackTrace();
        }finally{
            isConnected=false;
        }
	}
	
	public void finalize(){
		close();
		// The handlers outlive close, so a consumer that is closed and initialised again keeps them.
		handlers.clear();
		try
		{
			super.finalize();
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same conversion as QueueConsumer: text through the default charset, bytes into an array of
	 * getBodyLength, objects through toString, and other types ignored. Every handler gets the
	 * same array, in registration order.
	 */
	@Override
	public void onMessage(Message message) {	    
	    byte[] data=null;
        try
        {
          if(message instanceof TextMessage){
              TextMessage txtMsg=(TextMessage)message;
              data=txtMsg.getText().getBytes();
          }else if(message instanceof BytesMessage){
              BytesMessage bytesMsg=(BytesMessage)message;
              data=new byte[(int)bytesMsg.getBodyLength()];
              bytesMsg.readBytes(data);
          }else if(message instanceof ObjectMessage){
              ObjectMessage objMsg=(ObjectMessage)message;
              data=objMsg.getObject().toString().getBytes();
          }else{
              return;
          }
          for(int ii=0;ii<handlers.size();ii++){
	          handlers.get(ii).onMessageReceived(data);
          }
        }catch(JMSException e)
        {
          e.printStackTrace();
        }
	}

	/**
	 * Called by the provider on a connection failure; unlike the queue consumer, it prints
	 * nothing.
	 */
	public void onException(JMSException exception) {
		isConnected=false;
		close();
	}
	
	/**
	 * Demo against another JNDI provider. It builds the consumer directly, so no type property is
	 * needed. It adds the handler only after init has started delivery, so any message arriving in
	 * between reaches an empty handler list.
	 */
	public static void main(String[] args) {
		Properties props=new Properties();
		props.setProperty("java.naming.factory.initial", "com.sun.enterprise.naming.SerialInitContextFactory");
		props.setProperty("java.naming.provider.url", "iiop://localhost:3700");
		props.setProperty("java.naming.factory.url.pkgs", "com.sun.enterprise.naming");
		props.setProperty("java.naming.factory.state", "com.sun.corba.ee.impl.presentation.rmi.JNDIStateFactoryImpl");
		props.setProperty("name", "TLVMsg");
		props.setProperty("factory", "TopicConnectionFactory");
		MsgConsumer queueConsumer=new TopicConsumer();
		try
        {
            queueConsumer.init(props);
            MsgHandler handler=new MsgListenerDemo();
            queueConsumer.addMsgListener(handler);
            while(true)
            {
                if(!queueConsumer.isConnected())
                {
                        queueConsumer.close();
                        System.out.println("re-initialize mq consumer!");
                        queueConsumer.init(props);
                }
                Thread.sleep(10*1000);
            }
        } catch (Exception e)
        {         
            e.printStackTrace();
        } 
	}
}
