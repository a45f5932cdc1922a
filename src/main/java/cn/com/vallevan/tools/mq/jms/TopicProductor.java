/*
 * Publishes byte arrays as JMS BytesMessages to a topic reached through JNDI. init reads "name"
 * and "factory" from the given properties and looks up the connection factory. It then builds the
 * connection, a non-transacted auto-acknowledge session, the topic and a producer, and marks the
 * instance connected. sendMessge calls init again with the stored properties whenever the flag is
 * false. close releases the session and then the connection and clears the flag.
 */
package cn.com.vallevan.tools.mq.jms;

import cn.com.vallevan.tools.mq.MsgProductor;

import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

public class TopicProductor implements MsgProductor
{
	/**
	 * Kept so sendMessge can rebuild the connection with the same settings after a failed send.
	 */
	Properties props = null;

	// factory of topic.
	TopicConnectionFactory tcf = null;

	TopicConnection tc = null;

	TopicSession ts = null;

	Topic topic = null;

	MessageProducer mp = null;
	
	private boolean isConnected = false;

	@Override
	public void init(Properties props) throws Exception
	{
		this.props = props;
		InitialContext ctx = new InitialContext(props);

		 String topicName = (String)props.get("name");
		 String topicFactory = (String)props.get("factory");
		 tcf = (TopicConnectionFactory) ctx.lookup(topicFactory);
		 // The context is only needed for the factory lookup, so it is closed before the
		 // connection is built.
		 ctx.close();
		 tc = tcf.createTopicConnection();
		 ts = tc.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
		 // The topic is created by name on the session, so the "name" property is a provider topic
		 // name, not a JNDI entry.
		 topic = ts.createTopic(topicName);
		 mp = ts.createProducer(topic);
		 isConnected = true;
	}

	@Override
	public void sendMessge(byte[] data) throws Exception
	{
		if(isConnected==false)
		{
			this.init(props);
		}
		// Cleared until the send succeeds, so a lost connection is initialised again.
		isConnected = false;
		BytesMessage msg = ts.createBytesMessage();
		msg.clearBody();
		msg.writeBytes(data);
		mp.send(msg);
		isConnected = true;
	}
	
	public static void main(String[] args)
	{
		Properties props = new Properties();

		props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
		props.setProperty(Context.PROVIDER_URL, "failover:(tcp://localhost:61616)");
		props.setProperty("name", "jms.RISQueueMgnTopic");
		 props.setProperty("factory","TopicConnectionFactory");
		 props.setProperty(Context.SECURITY_PRINCIPAL, "system");
		 props.setProperty(Context.SECURITY_CREDENTIALS, "PASSWORD");

		MsgProductor productor = new TopicProductor();
		try
		{
			productor.init(props);
			int ii=0;
			while(true)
			{
				// Sends "seq:0", "seq:1", … one every 10 seconds (1000*10 ms) until any exception
				// ends the loop.
				productor.sendMessge(("seq:"+ii).getBytes());
				Thread.sleep(1000*10);
				ii++;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean isConnected()
	{
		return this.isConnected;
	}

	@Override
	public void close()
	{
		 // Each close has its own try, so a failing session close still lets the connection close.
		 try 
		 {
			if(this.ts!=null)
				ts.close();
		} catch (JMSException e) 
		{
			e.printStackTrace();
		}
		 try 
		 {
			if(tc!=null)
				tc.close();
		 } 
		 catch (JMSException e)
		 {
			e.printStackTrace();
		 }
		 finally
		 {
			 // Cleared in finally, so the next sendMessge runs init even if closing threw.
			 this.isConnected = false;
		 }
	}
	
	public void finalize()
	{
		this.close();
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
