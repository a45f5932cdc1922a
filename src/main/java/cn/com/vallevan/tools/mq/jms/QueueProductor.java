/*
 * Sends byte arrays as JMS BytesMessages to a queue reached through JNDI. init opens a connection,
 * a session and a producer bound to the queue named by "name". sendMessge reconnects on demand
 * when isConnected is false, and close releases the session and connection. No exception listener
 * is registered, so isConnected changes only through init, sendMessge and close; the pool's
 * validateObject reads this flag.
 */
package cn.com.vallevan.tools.mq.jms;

import cn.com.vallevan.tools.mq.MQProductorPoolMngr;
import cn.com.vallevan.tools.mq.MsgHandler;
import cn.com.vallevan.tools.mq.MsgProductor;

import java.util.ArrayList;
import java.util.Properties;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

public class QueueProductor implements MsgProductor
{
    Properties props = null;
    private QueueConnectionFactory qcf = null;
    private Queue queue=null;
    private QueueConnection qc = null;
    private QueueSession qs = null;
    private ArrayList<MsgHandler> handlers =new ArrayList<MsgHandler>();
    private boolean isConnected=false;
    private MessageProducer mp;
    
    public QueueProductor()
    {
    }
    
    
    /**
     * Same lookup as the consumers: the factory comes from JNDI under the "factory" name, the
     * context is closed after the lookup, and isConnected is set only once every step has
     * succeeded.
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
        qs = qc.createQueueSession(
                       false, Session.AUTO_ACKNOWLEDGE);
        queue = qs.createQueue(queueName);
        mp=qs.createProducer(queue);
        qc.start();
        isConnected=true; 
    }
    

    /**
     * Example: after close, the next call finds isConnected false and runs init with the
     * properties kept from the last init, then sends on the new producer.
     */
    public void sendMessge(byte[] senddata) throws Exception
    {        
            if(!isConnected) init(props);
            // Cleared until the send succeeds, so a lost connection is initialised again.
            isConnected=false;
            BytesMessage msg=qs.createBytesMessage();
            msg.clearBody();
            msg.writeBytes(senddata);
            mp.send(msg);
            isConnected=true;  
    }
        
    @Override
    public boolean isConnected()
    {        
        return isConnected;
    }
    
    
    @Override
    public void finalize(){
        close();
        try
        {
            super.finalize();
        } catch (Throwable e)
        {            
            e.printStackTrace();
        }
    }
    
    /**
     * Closing a JMS session also closes the producer made from it. The flag and handler list are
     * reset in finally.
     */
    @Override
    public void close()
    {        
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
            handlers.clear();
        }
    }
    
    /**
     * Demo: borrows one pooled producer (type jms:queue gives a QueueProductor) and sends "seq:0",
     * "seq:1" and so on every 10 seconds. The loop ends only at an exception; a null producer from
     * the pool ends it the same way.
     */
    public static void main(String[] args)
    {
        Properties props=new Properties();
        props.setProperty("java.naming.factory.initial", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        props.setProperty("java.naming.provider.url", "failover:(tcp://localhost:61616)");
        props.setProperty("name", "jms.RISQueueMgnTopic1");
        props.setProperty("factory", "TopicConnectionFactory");
        props.setProperty("type", "jms:queue");
        props.setProperty("java.naming.security.principal", "system");
        props.setProperty("java.naming.security.credentials", "<password>");
        
        try
        {
            MQProductorPoolMngr mgr=MQProductorPoolMngr.getInstance(props);
            MsgProductor producer=mgr.getMsgProductor();
            int ii=0;
            while(true)
            {
                producer.sendMessge(("seq:"+ii).getBytes());
                Thread.sleep(10*1000);
                ii++;
            }
        } catch (Exception e)
        {            
            e.printStackTrace();
        } 
    }

}
