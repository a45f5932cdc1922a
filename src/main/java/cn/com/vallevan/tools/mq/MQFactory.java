/*
 * Base for broker drivers: it keeps the properties and handler list that subclasses use to build
 * producers and consumers.
 */
package cn.com.vallevan.tools.mq;

import cn.com.vallevan.tools.exception.ConfigException;

import java.util.List;
import java.util.Properties;

public abstract class MQFactory
{
    protected Properties props=null;
    protected List<MsgHandler> list=null;
    public MQFactory(Properties props,List<MsgHandler> list){
        this.props=props;
        this.list=list;
    }
    public abstract MsgProductor createProductor() throws ConfigException;
    public abstract MsgConsumer ceateConsumer() throws ConfigException;
}
