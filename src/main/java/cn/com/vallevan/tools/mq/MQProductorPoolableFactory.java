/*
 * Builds, checks and closes pooled producers for MQProductorPoolMngr. Each new producer comes from
 * a fresh MQFactory over the stored properties, with an empty handler list, since producers take
 * no handlers. The pool's check is the producer's isConnected flag, and destroying a producer
 * closes it.
 */
package cn.com.vallevan.tools.mq;

import java.util.ArrayList;
import java.util.Properties;

import org.apache.commons.pool.PoolableObjectFactory;

public class MQProductorPoolableFactory implements PoolableObjectFactory
{
	private Properties props=null;
	
	public MQProductorPoolableFactory(Properties props)
	{
		this.props=props;
	}
	
	public void activateObject(Object obj) throws Exception
	{
		return;
	}
	
	public void destroyObject(Object obj) throws Exception
	{
		System.out.println("----------debug in MQProductorPoolable.destroyObject:destory a producer!");
		MsgProductor p=(MsgProductor) obj;
		p.close();

	}
	
	public Object makeObject() throws Exception
	{
		MQFactory  mqf=MQDriverMngr.create(props,new ArrayList<MsgHandler>());
		return mqf.createProductor();
	}
	
	public void passivateObject(Object obj) throws Exception
	{
		return;
	}
	
	public boolean validateObject(Object obj)
	{
		MsgProductor p=(MsgProductor)obj;
		return p.isConnected();
	}
}
