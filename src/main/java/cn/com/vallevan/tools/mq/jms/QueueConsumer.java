/*
 * Receives messages from a JMS queue reached through JNDI and passes each body, as bytes, to the
 * registered MsgHandlers. init registers this object as both message listener and exception
 * listener. After that, the provider calls onMessage for each delivery and onException on a
 * connection failure. Recovery is left to the owner, which polls isConnected and calls close and
 * then init, as main does.
 */
package cn.com.vallevan.tools.mq.jms;

import cn.com.vallevan.tools.mq.MQDriverMngr;
import cn.com.vallevan.tools.mq.MQFactory;
import cn.com.vallevan.tools.mq.MsgConsumer;
import cn.com.vallevan.tools.mq.MsgHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

public class QueueConsumer implements MsgConsumer,MessageListener,ExceptionListener
{
    Properties props = null;
    private QueueConnectionFactory qcf = null;
    private QueueConnection qc = null;
    private QueueSession qs = null;
    private ArrayList<MsgHandler> handlers =new ArrayList<MsgHandler>();
    private MessageConsumer consumer =null;
    private Queue queue =null;
    /**
     * True only once init has finished; close and onException set it false.
     */
    private boolean isConnected=false;
    public void addMsgListener(MsgHandler handler)
    {
        handlers.add(handler);
    }
    
    /**
     * Closes consumer, session and connection in that order, each in its own try, so a failure in
     * one still lets the later ones close. It ends with isConnected false.
     */
    public void close()
    {
        try
        {
            if(consumer!=null) consumer.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            if(qs!=null) qs.close();
        } catch (JMSException e)
        {
            e.printStackTrace();
        }
        try
        {
            if(qc!=null) qc.close();
        } catch (JMSException e)
        {
            e.printStackTrace();
        }finally{
            isConnected=false;
        }
    }
    
    @Override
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
     * props.get reads only entries set directly on the Properties, not its chained defaults. The
     * JNDI context is closed as soon as the factory is looked up, since nothing else is read from
     * it.
     */
    public void init(Properties props) throws Exception
    {
        this.props=props;
        InitialContext ctx = new InitialContext(props);
        String queueName = (String) props.get("name");
        String qf = (String) props.get("factory");
        qcf = (QueueConnectionFactory) ctx.lookup(qf);
        ctx.close();
        qc = qcf.createQueueConnection();
        qc.setExceptionListener(this);
        qs = qc.createQueueSession(
                       false, Session.AUTO_ACKNOWLEDGE);
        queue = qs.createQueue(queueName);
        consumer  = qs.createConsumer(queue);
        // Both listeners are set before qc.start, because JMS delivers nothing until the
        // connection starts, so no message arrives before onMessage is in place. isConnected is
        // set last, so if any step throws it keeps its earlier value.
        consumer.setMessageListener(this);
        qc.start();
        isConnected=true; 
    }
    
    /**
     * Converts the body to bytes. Text goes through the default charset, so "abc" becomes three
     * bytes with an ASCII-compatible charset. A bytes message fills an array sized by
     * getBodyLength, and an object message goes through its toString. Any other type is dropped.
     * All handlers get the same array in the order they were added, and with AUTO_ACKNOWLEDGE the
     * session acknowledges each message once this returns.
     */
    public void onMessage(Message message)
    {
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
    
    @Override
    public boolean isConnected(){
        return isConnected;
    }
    
    /**
     * The provider calls this on a connection failure; it closes everything and leaves
     * reconnection to whoever polls isConnected.
     */
    @Override
    public void onException(JMSException exception)
    {
        System.out.println("Message Consumer Exception occured:"+exception);
        isConnected=false;
        close();
    }
    
    /**
     * Demo with ActiveMQ JNDI settings. Because type is jms:topic, the factory returns a
     * TopicConsumer, and the demo handler is added before init.
     */
    public static void main(String[] args)
    {
        Properties props=new Properties();
        props.setProperty("java.naming.factory.initial", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        props.setProperty("java.naming.provider.url", "failover:(tcp://localhost:61616)");
        props.setProperty("name", "jms.RISQueueMgnTopic1");
        props.setProperty("factory", "TopicConnectionFactory");
        props.setProperty("type", "jms:topic");
        props.setProperty("java.naming.security.principal", "system");
        props.setProperty("java.naming.security.credentials", "<password>");
        
        try
        {
            List<MsgHandler> p=new ArrayList<MsgHandler>();
            p.add(new MsgListenerDemo());
            MQFactory mqf=MQDriverMngr.create(props, p);
            MsgConsumer queueConsumer=mqf.ceateConsumer();
            // Every 10 seconds, a dropped consumer is closed and initialised again with the same
            // properties and its existing handlers.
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
