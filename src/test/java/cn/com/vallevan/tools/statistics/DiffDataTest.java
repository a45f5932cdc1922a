/*
 * Checks that DiffData.addUp returns the gap between a new start and the previous end, leaves the
 * first call out of the statistics, and keeps count, total, max, min and average over the gaps.
 */
package cn.com.vallevan.tools.statistics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class DiffDataTest {

	@Test
	public void addUpCountsGapsFromThePreviousEnd() {
		DiffData d = new DiffData("meter");
		assertEquals(0f, d.addUp(5f, 10f));
		assertEquals(0, d.count);
		assertEquals(2f, d.addUp(12f, 20f));
		// The gaps are 12 − 10 = 2 and 19 − 20 = −1, so the total is 1 over a count of 2, an
		// average of 0.5.
		assertEquals(-1f, d.addUp(19f, 30f));
		assertEquals(30f, d.getCurrent());
		assertEquals(2, d.count);
		assertEquals(1f, d.total);
		assertEquals(2f, d.max);
		assertEquals(-1f, d.min);
		assertEquals(0.5f, d.avg);
	}
}
