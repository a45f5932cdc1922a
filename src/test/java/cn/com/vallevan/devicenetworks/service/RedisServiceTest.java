/*
 * Tests RedisService against a real redis-server that start launches on a free local port with
 * persistence off. The service is wired in a Spring context through a JedisConnectionFactory bean.
 * The context is built once for all tests and closed before the server process is killed. One test
 * covers string and byte keys, patterns, size, expiry and flush; the other has four threads each
 * write and read back their own keys.
 */
package cn.com.vallevan.devicenetworks.service;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;

public class RedisServiceTest {
	static Process redis;
	static GenericApplicationContext context;

	@BeforeAll
	public static void start() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket closes at once so redis-server can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// An empty --save and appendonly no keep the server from writing data files.
		redis = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", "127.0.0.1",
				"--save", "", "--appendonly", "no").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Tries to connect up to 100 times, 50 ms apart, about 5 seconds in all, until the server
		// listens; the loop ends either way.
		for (int ii = 0; ii < 100; ii++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (Exception e) {
				Thread.sleep(50);
			}
		}
		context = new GenericApplicationContext();
		// RedisService gets the factory bean by reference through its factory property; the
		// factory gets host and port as plain values.
		context.registerBeanDefinition("factory", BeanDefinitionBuilder.genericBeanDefinition(JedisConnectionFactory.class)
				.addPropertyValue("hostName", "127.0.0.1").addPropertyValue("port", port).getBeanDefinition());
		context.registerBeanDefinition("redisService", BeanDefinitionBuilder.genericBeanDefinition(RedisService.class)
				.addPropertyReference("factory", "factory").getBeanDefinition());
		context.refresh();
	}

	@AfterAll
	public static void stop() throws Exception {
		// The context is closed before the process is destroyed; waitFor blocks until the server
		// has exited.
		context.close();
		redis.destroy();
		redis.waitFor();
	}

	@Test
	public void storesReadsAndExpiresKeys() throws Exception {
		RedisService redis = context.getBean(RedisService.class);
		assertEquals("PONG", redis.ping());
		// The tests share one server, so the database is flushed first and the counts below see
		// only this test's keys.
		redis.flushDB();
		redis.set("sensor:1", "21.5");
		redis.set("sensor:2".getBytes(), new byte[] { 1, 2 });
		redis.set("session", "abc", 1);
		assertEquals("21.5", redis.get("sensor:1"));
		assertArrayEquals(new byte[] { 1, 2 }, redis.get("sensor:2".getBytes()));
		// The glob matches both sensor keys but not session.
		assertEquals(Set.of("sensor:1", "sensor:2"), redis.keys("sensor:*"));
		// Three keys: the two sensors and session, which has not expired yet.
		assertEquals(3, redis.dbSize());
		assertTrue(redis.exists("session"));
		long start = System.currentTimeMillis();
		// Polls every 100 ms for up to 5 seconds until the session key with its expiry of 1 is
		// gone.
		while (redis.exists("session") && System.currentTimeMillis() - start < 5000)
			Thread.sleep(100);
		assertNull(redis.get("session"));

		redis.del("sensor:1");
		redis.del("sensor:2".getBytes());
		assertFalse(redis.exists("sensor:1"));
		// Zero, since both sensors were deleted and session has expired.
		assertEquals(0, redis.dbSize());
		redis.set("x", "y");
		assertEquals("OK", redis.flushDB());
		assertEquals(0, redis.dbSize());
	}

	@Test
	public void threadsDoNotShareAConnection() throws Exception {
		RedisService redis = context.getBean(RedisService.class);
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<?>> done = new ArrayList<Future<?>>();
		for (int tt = 0; tt < 4; tt++) {
			String prefix = "thread" + tt + ":";
			done.add(threads.submit(() -> {
				// Each thread writes under its own prefix, so a value read back from another
				// thread's key shows answers crossing between threads.
				for (int ii = 0; ii < 2000; ii++) {
					redis.set(prefix + ii, prefix + ii);
					assertEquals(prefix + ii, redis.get(prefix + ii));
				}
				return null;
			}));
		}
		for (Future<?> f : done)
			f.get(60, TimeUnit.SECONDS);
		threads.shutdown();
	}
}
