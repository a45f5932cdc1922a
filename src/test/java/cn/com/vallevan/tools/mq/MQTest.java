/*
 * Tests the message queue drivers that MQDriverMngr builds from JNDI properties, against embedded
 * non-persistent ActiveMQ brokers on free local ports. Every message a consumer takes goes through
 * handler into the received queue, which the tests poll in order. The tests cover queue and topic
 * delivery, a productor reconnecting after close, and recovery when a broker stops and returns at
 * the same address. They also cover refusal of an unknown type and reuse of pooled productors.
 */
package cn.com.vallevan.tools.mq;

import static org.junit.jupiter.api.Assertions.*;

import cn.com.vallevan.tools.exception.ConfigException;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class MQTest {
	static BrokerService broker;
	static String url;
	/**
	 * With JUnit's default of one instance per test method, each test starts with an empty queue.
	 */
	LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
	/**
	 * Bytes are turned into text with the default charset, matching the getBytes calls that
	 * produce them.
	 */
	MsgHandler handler = data -> received.add(new String(data));

	@BeforeAll
	public static void startBroker() throws Exception {
		// Port 0 picks a free port; the publishable connect string gives back the address actually
		// bound.
		broker = broker("main", "tcp://127.0.0.1:0");
		url = broker.getTransportConnectors().get(0).getPublishableConnectString();
	}

	static BrokerService broker(String name, String address) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName(name);
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(address);
		broker.start();
		broker.waitUntilStarted();
		return broker;
	}

	@AfterAll
	public static void stopBroker() throws Exception {
		broker.stop();
	}

	static Properties props(String type, String name) {
		Properties props = new Properties();
		// The ActiveMQ JNDI factory reads the broker address from the provider URL; name is the
		// destination and type chooses queue or topic.
		props.setProperty("java.naming.factory.initial", "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
		props.setProperty("java.naming.provider.url", url);
		props.setProperty("name", name);
		props.setProperty("factory", "TopicConnectionFactory");
		props.setProperty("type", type);
		return props;
	}

	void sendAndReceive(Properties props) throws Exception {
		MQFactory factory = MQDriverMngr.create(props, List.of(handler));
		MsgConsumer consumer = factory.ceateConsumer();
		MsgProductor productor = factory.createProductor();
		// The consumer is connected before anything is sent, so topic messages, which reach only
		// subscribers already present, are not lost.
		assertTrue(consumer.isConnected());
		for (int ii = 0; ii < 3; ii++)
			productor.sendMessge(("seq:" + ii).getBytes());
		productor.close();
		assertFalse(productor.isConnected());
		// After close, sending again reconnects the productor.
		productor.sendMessge("again".getBytes());
		assertTrue(productor.isConnected());
		// Expects all four messages in send order, waiting up to 10 seconds for each.
		for (String expected : List.of("seq:0", "seq:1", "seq:2", "again"))
			assertEquals(expected, received.poll(10, TimeUnit.SECONDS));
		productor.close();
		consumer.close();
		assertFalse(consumer.isConnected());
	}

	@Test
	public void queueDeliversInOrderAndReconnects() throws Exception {
		sendAndReceive(props(MQDriverMngr.JMS_QUEUE, "test.queue"));
	}

	@Test
	public void topicDeliversInOrderAndReconnects() throws Exception {
		sendAndReceive(props(MQDriverMngr.JMS_TOPIC, "test.topic"));
	}

	@Test
	public void consumersAndProductorsRecoverFromALostBroker() throws Exception {
		for (String type : List.of(MQDriverMngr.JMS_QUEUE, MQDriverMngr.JMS_TOPIC)) {
			// A separate broker per type, so stopping it leaves the main broker running.
			BrokerService lost = broker("lost", "tcp://127.0.0.1:0");
			String address = lost.getTransportConnectors().get(0).getPublishableConnectString();
			Properties props = props(type, "lost." + type);
			props.setProperty("java.naming.provider.url", address);
			MQFactory factory = MQDriverMngr.create(props, List.of(handler));
			MsgConsumer consumer = factory.ceateConsumer();
			MsgProductor productor = factory.createProductor();
			lost.stop();
			lost.waitUntilStopped();
			// Gives the consumer up to 10 seconds, in 100 ms steps, to notice the broker is gone.
			for (int ii = 0; ii < 100 && consumer.isConnected(); ii++)
				Thread.sleep(100);
			assertFalse(consumer.isConnected(), type);
			// Sending while the broker is down throws and leaves the productor marked
			// disconnected.
			assertThrows(Exception.class, () -> productor.sendMessge("lost".getBytes()));
			assertFalse(productor.isConnected(), type);

			// The new broker binds the same address the properties point to.
			BrokerService back = broker("back", address);
			consumer.close();
			// The consumer is reconnected by close then init; the productor reconnects on its own
			// when it sends.
			consumer.init(props);
			productor.sendMessge("back".getBytes());
			assertEquals("back", received.poll(10, TimeUnit.SECONDS), type);
			productor.close();
			consumer.close();
			back.stop();
			back.waitUntilStopped();
		}
	}

	@Test
	public void unknownTypeIsRefused() {
		// An unknown type and a missing type are both refused with ConfigException.
		assertThrows(ConfigException.class, () -> MQDriverMngr.create(props("amqp", "x"), null));
		Properties none = props("x", "x");
		none.remove("type");
		assertThrows(ConfigException.class, () -> MQDriverMngr.create(none, null));
	}

	@Test
	public void poolLendsAndReusesProductors() throws Exception {
		MQFactory factory = MQDriverMngr.create(props(MQDriverMngr.JMS_QUEUE, "pool.queue"), List.of(handler));
		MsgConsumer consumer = factory.ceateConsumer();
		MQProductorPoolMngr pool = MQProductorPoolMngr.getInstance(props(MQDriverMngr.JMS_QUEUE, "pool.queue"));
		MsgProductor first = pool.getMsgProductor();
		first.sendMessge("one".getBytes());
		pool.putMsgProductor(first);
		MsgProductor second = pool.getMsgProductor();
		// A productor put back into the pool is lent out again.
		assertSame(first, second);
		second.sendMessge("two".getBytes());
		assertEquals("one", received.poll(10, TimeUnit.SECONDS));
		assertEquals("two", received.poll(10, TimeUnit.SECONDS));
		pool.putMsgProductor(second);
		// release closes the pooled productors, so the one lent earlier is no longer connected.
		pool.release();
		assertFalse(second.isConnected());
		consumer.close();
	}
}
