/*
 * Tests the date helpers. TimeUtility is checked on month lists, days per month, working-day
 * counts and date ranges, and MyDate and LastDate on stepping between days and months as strings.
 * DateUtil is checked on the millisecond bounds of a year, month and day and on GMT offset shifts.
 * Several expected values depend on the JVM default time zone. One test switches that default to a
 * zone with daylight saving and restores it in finally, because every test in the JVM shares it.
 */
package cn.com.vallevan.tools.utilities;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

public class DatesTest {

	@Test
	public void timeUtilityMonthsAndDays() {
		// Twelve months ending with the given month, oldest first, as year-month strings; index 11
		// is the given month itself.
		String[] months = TimeUtility.getLast12Months(Date.valueOf("2014-10-15"));
		assertEquals("2013-11", months[0]);
		assertEquals("2014-01", months[2]);
		assertEquals("2014-10", months[11]);

		assertEquals(29, TimeUtility.getTheMonthDays(Date.valueOf("2024-02-10")).length);
		// A century year not divisible by 400 is not a leap year, so its February has 28 days.
		assertEquals(28, TimeUtility.getTheMonthDays(Date.valueOf("2100-02-10")).length);
		assertEquals("2023-02-28", TimeUtility.getCurrentMonthDays(Date.valueOf("2023-02-01"))[27]);
		// 31 consecutive days ending with the given day: the last day of January, the 29 days of a
		// leap February, then the first of March.
		String[] last = TimeUtility.getLast31Days(Date.valueOf("2024-03-01"));
		assertEquals("2024-01-31", last[0]);
		assertEquals("2024-02-29", last[29]);

		Date june = Date.valueOf("2024-06-01");
		// With the third argument 1 the count is all 30 days of the month, with 2 it is the 20
		// weekdays, and with 3 it is the 30 days less the 2 listed dates.
		assertEquals(30, TimeUtility.countTheMonthWorkingDays(june, null, 1));
		assertEquals(20, TimeUtility.countTheMonthWorkingDays(june, null, 2));
		assertEquals(28, TimeUtility.countTheMonthWorkingDays(june, new String[] { "2024-06-10", "2024-06-15" }, 3));
		assertTrue(TimeUtility.isWeekend(Date.valueOf("2024-06-15")));
		assertFalse(TimeUtility.isWeekend(Date.valueOf("2024-06-14")));

		// Both ends are included, and the range may cross a year end.
		assertArrayEquals(new String[] { "2015-12-31", "2016-01-01", "2016-01-02" }, TimeUtility.getDays("2015-12-31", "2016-01-02"));
		// Both ends are counted, so a whole leap year gives 366.
		assertEquals(366, TimeUtility.calcDays("2016-01-01", "2016-12-31"));
		assertEquals(90, TimeUtility.calcSeconds("2016-01-01 12:00:00", "2016-01-01 12:01:30"));
		// Dividing 1 by 3 gives 0.33, rounded to two decimals; with a zero divisor the first
		// argument is returned unchanged.
		assertEquals(0.33f, TimeUtility.calc(1f, 3.0));
		assertEquals(5f, TimeUtility.calc(5f, 0.0));
		assertNull(TimeUtility.getDate("not a date"));
	}

	@Test
	public void daysAcrossDaylightSavingChanges() {
		TimeZone zone = TimeZone.getDefault();
		// This zone has a 23-hour day in spring and a 25-hour day in autumn. Day counts and day
		// lists must still come out whole across both.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			assertEquals(3, TimeUtility.calcDays("2016-03-26", "2016-03-28"));
			assertArrayEquals(new String[] { "2016-10-29", "2016-10-30", "2016-10-31" }, TimeUtility.getDays("2016-10-29", "2016-10-31"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void myDateStepsOverMonthAndYearEnds() {
		// getNextDay steps over a leap February, a 28-day February, 30- and 31-day months and a
		// year end; month 13 gives an empty string.
		assertEquals("2024-02-29", MyDate.getNextDay("2024-02-28"));
		assertEquals("2023-03-01", MyDate.getNextDay("2023-02-28"));
		assertEquals("2023-05-01", MyDate.getNextDay("2023-04-30"));
		assertEquals("2023-08-01", MyDate.getNextDay("2023-07-31"));
		assertEquals("2024-01-01", MyDate.getNextDay("2023-12-31"));
		assertEquals("", MyDate.getNextDay("2023-13-01"));
		assertEquals("2002-12", MyDate.getLastMonth("2003-01"));
		assertEquals("2003-09", MyDate.getLastMonth("2003-10"));
		// Steps forward one month, rolling into January of the next year.
		assertEquals("2004-01", MyDate.getNextChargeMonth("2003-12"));
		assertEquals("2003-10", MyDate.getNextChargeMonth("2003-09"));
		// Goes one month back from the MyDate's month, rolling back into December of the previous
		// year.
		assertEquals("2002-12", MyDate.getLastChargeMonth(new MyDate(2003, 1, 5)));
		assertEquals("2003-09", MyDate.getLastChargeMonth(new MyDate(2003, 10, 5)));
		assertEquals("2003-11", MyDate.getLastChargeMonth(new MyDate(2003, 12, 5)));
		MyDate may = new MyDate(2003, 5, 5);
		assertEquals("2003-04", MyDate.getLastChargeMonth(may));
		// getLastChargeMonth leaves the MyDate passed in unchanged.
		assertEquals(5, may.getMonth());
		assertEquals("2003-02", MyDate.getMonthString("2003-02-09"));
		assertTrue(MyDate.isValid("2020-02-29"));
		assertFalse(MyDate.isValid("2019-02-29"));
		// isValid requires a two-digit month, rejects month 00 and February 29 of a non-leap year,
		// and rejects dates in any later year. Reading the current year from Calendar keeps this
		// check valid over time.
		assertFalse(MyDate.isValid("2020-2-09"));
		assertFalse(MyDate.isValid("2003-00-05"));
		assertFalse(MyDate.isValid((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01"));
		assertTrue(new MyDate("2003-01-05").beSameDate(new MyDate(2003, 1, 5)));
	}

	@Test
	public void lastDateStepsBack() {
		// LastDate is the day before the given date, printed with dashes by toDateString and as
		// bare digits by toString. GregorianCalendar months start at 0, while the int constructor
		// takes months starting at 1.
		assertEquals("2002-12-31", new LastDate(2003, 1, 1).toDateString());
		assertEquals("2024-02-29", new LastDate(2024, 3, 1).toDateString());
		assertEquals("20230430", new LastDate(new GregorianCalendar(2023, Calendar.MAY, 1)).toString());
		assertEquals("2023-05-09", new LastDate(2023, 5, 10).toDateString());
	}

	@Test
	public void dateUtilBounds() {
		// Timestamp.valueOf reads local time, so the expected bounds are midnights in the default
		// zone.
		long t = Timestamp.valueOf("2023-12-15 10:20:30").getTime();
		// The year and month end methods return the first instant of the next period, not its last
		// millisecond.
		assertEquals(Timestamp.valueOf("2023-01-01 00:00:00").getTime(), DateUtil.getYearStartTime(t));
		assertEquals(Timestamp.valueOf("2024-01-01 00:00:00").getTime(), DateUtil.getYearEndTime(t));
		assertEquals(Timestamp.valueOf("2023-12-01 00:00:00").getTime(), DateUtil.getMonthStartTime(t));
		assertEquals(Timestamp.valueOf("2024-01-01 00:00:00").getTime(), DateUtil.getMonthEndTime(t));
		long may = Timestamp.valueOf("2023-05-15 10:20:30").getTime();
		assertEquals(Timestamp.valueOf("2023-06-01 00:00:00").getTime(), DateUtil.getMonthEndTime(may));
		int local = DateUtil.calcZone(0);
		// The GMT0 month end equals the local month end moved back by 8 hours plus the hours
		// calcZone(0) returns.
		assertEquals(DateUtil.getMonthEndTime(may) - (8 + local) * 3600000L, DateUtil.getGMT0MonthEndTime(may, 8));

		long utc = 1700000000000L; // 2023-11-14 22:13:20 UTC
		// The expected start is midnight UTC of that day, 80000000 ms before the input, and the
		// end is 86400000 ms later.
		assertEquals(1699920000000L, DateUtil.getDayStartTime(utc));
		assertEquals(1700006400000L, DateUtil.getDayEndTime(utc));
		// Passing an offset of 8 moves the UTC day start back by 8 hours, and getLocalGMT moves
		// the input forward by the same amount.
		assertEquals(1699920000000L - 8 * 3600000L, DateUtil.getGMT0DayStartTime(utc, 8));
		assertEquals(utc + 8 * 3600000L, DateUtil.getLocalGMT(utc, 8));
	}
}
