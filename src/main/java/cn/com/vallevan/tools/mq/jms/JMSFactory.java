/*
 * Builds JMS producers and consumers from the properties it was given, picking the queue or topic
 * class by the "type" property. Each call creates a new object, fills in the handler list when it
 * is a consumer, then runs init. An init failure is printed and rethrown as a ConfigException, and
 * the half-built object is dropped.
 */
package cn.com.vallevan.tools.mq.jms;

import cn.com.vallevan.tools.exception.ConfigException;
import cn.com.vallevan.tools.mq.MQDriverMngr;
import cn.com.vallevan.tools.mq.MQFactory;
import cn.com.vallevan.tools.mq.MsgConsumer;
import cn.com.vallevan.tools.mq.MsgHandler;
import cn.com.vallevan.tools.mq.MsgProductor;

import java.util.List;
import java.util.Properties;

public class JMSFactory extends MQFactory
{
    public JMSFactory(Properties props,List<MsgHandler> list)
    {
        super(props,list);
    }
    @Override
    public  MsgProductor createProductor() throws ConfigException
    {
        // type is present when the factory comes from MQDriverMngr.create, which rejects a missing
        // one. Only "jms:queue", in any case, picks the queue class; every other value, such as
        // "jms:topic", picks the topic class.
        String type=props.getProperty("type");
        if(type.equalsIgnoreCase(MQDriverMngr.JMS_QUEUE)){
            MsgProductor queueProductor=new QueueProductor();
            try{
                queueProductor.init(props);
                return queueProductor;
            }catch(Exception e){
                e.printStackTrace();
                throw new ConfigException("while init jms queue :"+e.getMessage());
            }
        }else{
            MsgProductor topicProductor=new TopicProductor();
            try{
                topicProductor.init(props);
                return topicProductor;
            }catch(Exception e){
                e.printStackTrace();
                throw new ConfigException("while init jms topic :"+e.getMessage());
            }
        }
    }
    @Override
    public MsgConsumer ceateConsumer() throws ConfigException
    {
        String type=props.getProperty("type");
        if(type.equalsIgnoreCase(MQDriverMngr.JMS_QUEUE)){
            MsgConsumer queueConsumer=new QueueConsumer();
            try{
                // Handlers go in before init because init starts the connection, and each delivery
                // from then on reaches only the handlers already in the list. A null list means no
                // handlers.
                if(list!=null)
                for(int ii=0;ii<list.size();ii++) 
                    queueConsumer.addMsgListener(list.get(ii));
                queueConsumer.init(props);
                return queueConsumer;
            }catch(Exception e){
                e.printStackTrace();
                throw new ConfigException("while init jms queue :"+e.getMessage());
            }
        }else {
            MsgConsumer topicConsumer=new TopicConsumer();
            try{
                if(list!=null)
                    for(int ii=0;ii<list.size();ii++) 
                        topicConsumer.addMsgListener(list.get(ii));
                topicConsumer.init(props);
                return topicConsumer;
            }catch(Exception e){
                e.printStackTrace();
                throw new ConfigException("while init jms topic :"+e.getMessage());
            }
        }        
    }
}
