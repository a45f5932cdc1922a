/*
 * Pools message producers in a commons-pool StackObjectPool, whose MQProductorPoolableFactory
 * makes each producer from the same properties. Callers borrow with getMsgProductor, hand it back
 * with putMsgProductor, and call release to destroy the idle ones. Errors are printed rather than
 * thrown.
 */
package cn.com.vallevan.tools.mq;

import java.util.Properties;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.StackObjectPool;

public class MQProductorPoolMngr
{
	private Properties props=null;
	private ObjectPool pool=null;
	
	
	public MQProductorPoolMngr(Properties props)
	{
		this.props=props;
	}
	
	/**
	 * Only this path sets pool, so an instance built with the constructor alone has no pool. A
	 * null props yields null.
	 */
	public static MQProductorPoolMngr getInstance(Properties props)
	{
		if(props==null) return null;
		PoolableObjectFactory fac=new MQProductorPoolableFactory(props);	
		MQProductorPoolMngr instance=new MQProductorPoolMngr(props);
		instance.pool=new StackObjectPool(fac);		
		return instance;
	}
	
	/**
	 * 从池中借出一个生产者,失败时返回null
	 */
	public MsgProductor getMsgProductor()
	{
		MsgProductor productor=null;
		try
		{ 
			productor= (MsgProductor) pool.borrowObject();
		} catch (Exception e)
		{			
			e.printStackTrace();
		}
				
		return productor;
	}
	
	/**
	 * 将借出的生产者归还到池中
	 */
	public void putMsgProductor(MsgProductor productor)
	{
		if(productor==null) return;
		try
		{
			pool.returnObject(productor);
		} catch (Exception e)
		{			
			e.printStackTrace();
		}
	}
	/**
	 * 释放池中空闲的连接及相关资源
	 *
	 */
	public void release()
	{
		try{
		    pool.clear();
		}catch(UnsupportedOperationException e){
		    e.printStackTrace();
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

}
