/*
 * Chooses the MQFactory from the "type" property, compared without regard to case, so "JMS:Topic"
 * and "jms:queue" both yield a JMSFactory. Every failure, including a missing or unknown type,
 * comes out as a ConfigException whose message starts "while create a MQFactory:".
 */
package cn.com.vallevan.tools.mq;

import cn.com.vallevan.tools.exception.ConfigException;
import cn.com.vallevan.tools.mq.jms.JMSFactory;

import java.util.List;
import java.util.Properties;

public class MQDriverMngr
{
    public static String JMS_QUEUE="jms:queue";
    public static String JMS_TOPIC="jms:topic";
    
    public static MQFactory create(Properties props,List<MsgHandler> list) throws ConfigException{
        try{
            String type=props.getProperty("type");
            if(type==null) throw new ConfigException("Null MQFactory driver");
            if(type.equalsIgnoreCase(JMS_TOPIC)||type.equalsIgnoreCase(JMS_QUEUE)) return new JMSFactory(props,list);
            throw new ConfigException("unsupport MQFactory driver:"+type);
        }catch(Exception e){
            throw new ConfigException("while create a MQFactory:"+e.getMessage());
        }
    }
}
