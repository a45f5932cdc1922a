/*
 * Compares four bounded queues. DataPipe drops the oldest element when full, and DataQueue refuses
 * a push when full. DataPool and AdvDataPool block a push while full and a pop while empty. The
 * shared helper drives these two through push and pop method references, with timed futures to
 * show which call is waiting.
 */
package cn.com.vallevan.tools.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

public class QueuesTest {

	@Test
	public void dataPipeDropsTheOldest() {
		DataPipe pipe = new DataPipe(2);
		pipe.push("a");
		pipe.push("b");
		assertTrue(pipe.isFull());
		// With capacity 2, this push drops "a", and the elements stay oldest first.
		pipe.push("c");
		assertEquals(List.of("b", "c"), Collections.list(pipe.elements()));
		assertEquals("b", pipe.pop());
		assertEquals("c", pipe.pop());
		assertNull(pipe.pop());
		assertTrue(pipe.isEmpty());
	}

	@Test
	public void dataQueueRefusesWhenFull() {
		DataQueue queue = new DataQueue(2);
		assertTrue(queue.push("a"));
		assertTrue(queue.push("b"));
		// A refused push returns false and leaves the queued elements as they were.
		assertFalse(queue.push("c"));
		assertEquals("a", queue.pop());
		assertEquals("b", queue.pop());
		assertNull(queue.pop());
	}

	/**
	 * A push on a full pool waits until a pop makes room.
	 */
	static void blocksUntilAPop(Consumer<Object> push, Supplier<Object> pop) throws Exception {
		push.accept("a");
		CompletableFuture<Void> pushed = CompletableFuture.runAsync(() -> push.accept("b"));
		// A timeout after 200 ms shows the second push is still waiting on a pool of capacity 1.
		assertThrows(TimeoutException.class, () -> pushed.get(200, TimeUnit.MILLISECONDS));
		assertEquals("a", pop.get());
		// The pop above freed room, so the waiting push must finish; the five-second bound keeps a
		// stuck push from hanging the test.
		pushed.get(5, TimeUnit.SECONDS);
		assertEquals("b", pop.get());
		CompletableFuture<Object> popped = CompletableFuture.supplyAsync(pop);
		// A pop on the empty pool must wait until the push of "c" below hands it a value.
		assertThrows(TimeoutException.class, () -> popped.get(200, TimeUnit.MILLISECONDS));
		push.accept("c");
		assertEquals("c", popped.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void dataPoolBlocksUntilAPop() throws Exception {
		DataPool pool = new DataPool(1);
		blocksUntilAPop(pool::push, pool::pop);
	}

	@Test
	public void advDataPoolBlocksUntilAPop() throws Exception {
		AdvDataPool pool = new AdvDataPool(1);
		blocksUntilAPop(pool::push, pool::pop);
		assertTrue(pool.isEmpty());
	}
}
