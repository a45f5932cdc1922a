package cn.com.vallevan.devicenetworks.service;

import java.util.Set;

import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;

import redis.clients.jedis.Jedis;

public class RedisService {
	/**
	 * Each thread has its own Jedis, as one connection cannot serve two threads at once; the next
	 * call through getJedis replaces it when it is null or disconnected.
	 */
	private static ThreadLocal<Jedis> jedis = new ThreadLocal<Jedis>();
	private JedisConnectionFactory factory;

	/**
	 * 根据key删除缓存
	 * 
	 * @param key
	 */
	public void del(byte[] key) {
		this.getJedis().del(key);
	}

	public void del(String key) {		
		this.getJedis().del(key);
	}

	/**
	 * 向缓存中设置对象
	 * 
	 * @param key
	 * @param value
	 */
	public void set(byte[] key, byte[] value, int liveTime) {
		// The expiry is sent as a second command after the write, so the key briefly exists with
		// no time limit.
		this.set(key, value);
		this.getJedis().expire(key, liveTime);
	}

	public void set(String key, String value, int liveTime) {
		this.set(key, value);
		this.getJedis().expire(key, liveTime);
	}

	public void set(String key, String value) {
		this.getJedis().set(key, value);
	}

	public void set(byte[] key, byte[] value) {
		this.getJedis().set(key, value);
	}

	/**
	 * 根据key获取内容
	 * 
	 * @param key
	 * @return
	 */
	public String get(String key) {
		return this.getJedis().get(key);
	}

	public byte[] get(byte[] key) {
		return this.getJedis().get(key);
	}

	/**
	 * 根据通配模式获取key列表
	 * 
	 * @param pattern
	 * @return
	 */
	public Set<String> keys(String pattern) {
		return this.getJedis().keys(pattern);
	}

	/**
	 * 检查key是否已经存在
	 * 
	 * @param key
	 * @return
	 */
	public boolean exists(String key) {
		return this.getJedis().exists(key);
	}

	/**
	 * 清空所有key
	 * 
	 * @return
	 */
	public String flushDB() {
		return this.getJedis().flushDB();
	}

	/**
	 * 查看redis里有多少数据
	 */
	public long dbSize() {
		return this.getJedis().dbSize();
	}

	/**
	 * 检查是否连接成功
	 * 
	 * @return
	 */
	public String ping() {
		return this.getJedis().ping();
	}
		
	/**
	 * Opens a new connection from the factory's shard info when none exists or the old one is
	 * disconnected; setFactory must be called before the first use.
	 */
	private Jedis getJedis() {
		if ((jedis.get() == null) || (!jedis.get().isConnected())) {
			jedis.set(this.factory.getShardInfo().createResource());
		}
		return jedis.get();
	}
	private RedisService(){
		
	}
	public JedisConnectionFactory getFactory() {
		return factory;
	}

	public void setFactory(JedisConnectionFactory factory) {
		this.factory = factory;
	}
	
}
