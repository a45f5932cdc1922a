/*
 * Converts epoch-millisecond instants into the millisecond bounds of their year, month and day,
 * optionally shifted to a whole-hour UTC offset. Year and month bounds read the calendar fields
 * from a Timestamp in the JVM default zone. They build a "yyyy-MM-dd 00:00:00" string and parse it
 * back with Timestamp.valueOf, again in the default zone. The GMT0 variants then subtract
 * calcZone(timezone) hours to move from default-zone midnight to midnight at the requested offset.
 * Day bounds skip the calendar and work by remainder on a 24-hour millisecond day, while getGMT0
 * and getLocalGMT shift by whole offsets.
 */
package cn.com.vallevan.tools.utilities;

import java.sql.Timestamp;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * 计算符令GMT0时间所在年的开始时间
	 * 格林威治0点所在年1月 1日0点的时间
	 * @param gmt0Time gmt0时间
	 * @param timezone gmt0时间的时区
	 * @return 时间
	 */
	public static Long getGMT0YearStartTime(Long gmt0Time,Integer timezone)
	{
		// Timestamp.getYear() counts years since 1900 and is read in the JVM default zone, not in
		// timezone; a null gmt0Time fails with NullPointerException on unboxing.
		Timestamp ts = new Timestamp(gmt0Time);		
		String timeStr =(ts.getYear()+1900) + "-01-01 00:00:00";
		
		// The parsed midnight is in the default zone, and subtracting calcZone hours turns it into
		// midnight at timezone. With a default of UTC+8 and timezone 7, calcZone gives -1, so the
		// result moves one hour later, matching midnight at UTC+7.
		long value = Timestamp.valueOf(timeStr).getTime()-DateUtil.calcZone(timezone)*3600*1000l;
		return value;
	}
	
	/**
	 * 计算gmt0时间所在年的开始时间
	 * 格林威治所在年1月1日0点的时间
	 * @param gmt0Time gmt0时间
	 * @return 时间
	 */
	public static Long getYearStartTime(Long gmt0Time)
	{
		Timestamp ts = new Timestamp(gmt0Time);		
		String timeStr =(ts.getYear()+1900) + "-01-01 00:00:00";

		// No offset shift here: the result is midnight on the first day of the year in the JVM
		// default zone.
		long value = Timestamp.valueOf(timeStr).getTime();
		return value;
	}
	
	/**
	 * 计算符令GMT0时间所在年的结束时间
	 * 格林威治0点所在年的下一年1月1日0点的时间
	 * @param gmt0Time gmt0时间
	 * @param timezone gmt0时间的时区
	 * @return 时间
	 */
	public static Long getGMT0YearEndTime(Long gmt0Time,Integer timezone)
	{
		Timestamp ts = new Timestamp(gmt0Time);		
		// Adding 1901 instead of 1900 gives the first instant of the following year, an exclusive
		// upper bound.
		String timeStr =(ts.getYear()+1901) + "-01-01 00:00:00";	

		long value = Timestamp.valueOf(timeStr).getTime()-DateUtil.calcZone(timezone)*3600*1000l;
		return value;
	}
	
	/**
	 * 计算gmt0时间所在年的结束时间
	 * 格林威治所在年的下一年1月1日0点的时间
	 * @param gmt0Time gmt0时间
	 * @return 时间
	 */
	public static Long getYearEndTime(Long gmt0Time)
	{
		Timestamp ts = new Timestamp(gmt0Time);			
		String timeStr =(ts.getYear()+1901) + "-01-01 00:00:00";	
		
		long value = Timestamp.valueOf(timeStr).getTime();
		return value;
	}
	
	/**
	 *计算符令GMT0时间所在月的开始时间
	 *格林威治0点所在月1日0点的时间
	 * @param gmt0Time
	 * @return 时间
	 */
	public static Long getGMT0MonthStartTime(Long gmt0Time,Integer timezone)
	{
		Timestamp ts = new Timestamp(gmt0Time);			
		// getMonth() is 0-based, so +1 gives the calendar month before it is handed to
		// Utility.getPadding with width 2.
		String timeStr =(ts.getYear()+1900) + "-" + Utility.getPadding(ts.getMonth()+1,2) +"-01 00:00:00";		
		long value = Timestamp.valueOf(timeStr).getTime()-DateUtil.calcZone(timezone)*3600*1000l;
		return value;
	}
	
	/**
	 *计算gmt0时间所在月的开始时间
	 *格林威治所在月1日0点
	 * @param gmt0Time
	 * @return 时间
	 */
	public static Long getMonthStartTime(Long gmt0Time)
	{
		Timestamp ts = new Timestamp(gmt0Time);			
		String timeStr =(ts.getYear()+1900) + "-" + Utility.getPadding(ts.getMonth()+1,2) +"-01 00:00:00";

		long value = Timestamp.valueOf(timeStr).getTime();
		return value;
	}
	
	/**
	 *计算符令GMT0时间所在月的结束时间
	 *格林威治0点所在月的下月1号0点的时间
	 * @param gmt0Time 格林威治0时间
	 * @param timezone 格林威治0时间的时区
	 * @return 时间
	 */
	public static Long getGMT0MonthEndTime(Long gmt0Time,Integer timezone)
	{
		Timestamp ts = new Timestamp(gmt0Time);			
		// getMonth() 从0开始，11为12月
		int month = ts.getMonth();
		String timeStr = "";
		// December rolls into January of the next year; other months use month+2, e.g. getMonth()
		// 3 (April) gives month 5.
		if(month == 11)
		{
			timeStr = ts.getYear()+1901+"";
			timeStr += "-01";
		}else
		{
			timeStr = (ts.getYear()+1900)+"";
			timeStr+= "-" + Utility.getPadding(month+2,2);
		}
		timeStr += "-01 00:00:00";
		// Same shift from default-zone midnight to midnight at timezone as the year bounds.
		long time = Timestamp.valueOf(timeStr).getTime()-DateUtil.calcZone(timezone)*3600*1000l;
		return time;
	}
	
	/**
	 *计算gmt0时间所在月的结束时间
	 *格林威治所在月的下月1号0点的时间
	 * @param gmt0Time
	 * @return 时间
	 */
	public static Long getMonthEndTime(Long gmt0Time)
	{
		Timestamp ts = new Timestamp(gmt0Time);			
		// getMonth() 从0开始，11为12月
		int month = ts.getMonth();
		String timeStr = "";
		if(month == 11)
		{
			timeStr = ts.getYear()+1901+"";
			timeStr += "-01";
		}else
		{
			timeStr = (ts.getYear()+1900)+"";
			timeStr+= "-" + Utility.getPadding(month+2,2);
		}
		timeStr += "-01 00:00:00";
		long time = Timestamp.valueOf(timeStr).getTime();
		return time;
	}
		
	/**
	 * 计算符令gmt0时间的当天开始时间
	 * @param gmt0Time gmt0时间
	 * @param timezone gmt0时间的时区
	 * @return 时间
	 */
	public static Long getGMT0DayStartTime(Long gmt0Time,Integer timezone)
	{
		// Rounds down to a whole UTC day by removing the remainder, then subtracts the offset
		// hours. For gmt0Time 104,400,000 (one day plus 5 h) and timezone 8: 104,400,000 -
		// 18,000,000 - 28,800,000 = 57,600,000. The day chosen is the UTC day containing gmt0Time.
		return gmt0Time-(gmt0Time%(3600*24*1000l))-timezone*3600*1000l;
	}
	
	/**
	 * 计算gmt0时间的当天开始时间
	 * @param gmt0Time
	 * @return 时间
	 */
	public static Long getDayStartTime(Long gmt0Time)
	{
		return gmt0Time-(gmt0Time%(3600*24*1000l));
	}
	
	/**
	 * 计算符令gmt0时间的当天结束时间
	 * @param gmt0Time gmt0时间
	 * @param timezone gmt0时间的时区
	 * @return 时间
	 */
	public static Long getGMT0DayEndTime(Long gmt0Time,Integer timezone)
	{
		// One full day past the day start, i.e. the exclusive end of the same UTC day, shifted by
		// the offset hours.
		return gmt0Time-(gmt0Time%(3600*24*1000l))+(3600*24*1000l)-timezone*3600*1000l;
	}
	
	/**
	 * 计算gmt0时间的当天结束时间
	 * @param gmt0Time
	 * @return 时间
	 */
	public static Long getDayEndTime(Long gmt0Time)
	{
		return gmt0Time-(gmt0Time%(3600*24*1000l))+(3600*24*1000l);
	}
	
	/**
	 * 把本地GMT+X时间转换成GMT0 时间
	 * @param gmtXTime 本地格林威治X时间
	 * @return
	 */
	public static Long getGMT0(Long gmtXTime)
	{
		TimeZone zone = TimeZone.getDefault();
		
		// Uses the raw offset only, so daylight saving is not applied; a default of UTC+8
		// subtracts 28,800,000 ms.
		return gmtXTime-zone.getRawOffset();
	}
	
	/**
	 * 把GMT0时间转成指定时区的本地时间
	 * @param gmt0Time
	 * @param timezone 时区
	 * @return
	 */
	public static Long getLocalGMT(Long gmt0Time, Integer timezone)
	{
		// Adds timezone whole hours, the opposite direction of the offset subtracted by the GMT0
		// day helpers.
		return gmt0Time+(3600*1000l)*timezone;
	}
	
	/**
	 * Returns the hour difference between timezone and the JVM default zone's raw offset. Integer
	 * division truncates, so a +5:30 default counts as 5.
	 */
	public static int calcZone(Integer  timezone)
	{
	 TimeZone computerZone = TimeZone.getDefault();
	 int computerzone = computerZone.getRawOffset()/(3600*1000);
	 return timezone.intValue()-computerzone;
	}
	
	/**
	 * Manual check that prints the helpers' results for offset 7 from the current clock, plus
	 * epoch conversions in the default zone.
	 */
	public static void main (String[] args)
	{
		long x = System.currentTimeMillis();
		long t = DateUtil.getGMT0DayEndTime(x,7);
		Long time = t;
		System.out.println(new Timestamp(t));
		System.out.println(new Timestamp(DateUtil.getGMT0DayStartTime(x,7)));
		System.out.println(new Timestamp(DateUtil.getGMT0MonthEndTime(time,7)));
		System.out.println(new Timestamp(DateUtil.getGMT0MonthStartTime(time,7)));
		System.out.println(new Timestamp(DateUtil.getGMT0YearEndTime(time,7)));
		System.out.println(new Timestamp(DateUtil.getGMT0YearStartTime(time,7)));
		System.out.println(new Timestamp(time));  
		System.out.println(new Timestamp(t).getTime() + " = " + time);
		
		System.out.println("timeZone16");
		System.out.println("time="+(System.currentTimeMillis()%(1000*3600*24l)/(1000*3600l)));
		System.out.println(x-time);
		System.out.println(new Timestamp(time));
		System.out.println(new Timestamp(t));
		
		/**
		 *要计算这一时刻的当前时区
		 * 可以用java.util.TimeZone的getDefault()方法来得到
		 */
		TimeZone timeZone = TimeZone.getDefault();
		/**
		 *返回本时区的原始时间偏移量
		 */
		System.out.println(timeZone.getRawOffset());
		System.out.println(new Timestamp(0).toString()+"-------");
		 // Parsing the epoch text in the default zone yields minus the raw offset, e.g.
		 // -28,800,000 at UTC+8.
		 System.out.println(Timestamp.valueOf("1970-01-01 00:00:00.0").getTime()+"-------");
		 Long tt = Timestamp.valueOf("1970-01-01 00:00:00.0").getTime();
		 System.out.println(new Timestamp(tt).toString()); 
		 
		 long now = System.currentTimeMillis();
		 Timestamp ts = new Timestamp(now);
		 int dd =  new Long(getGMT0DayStartTime(now,8)/1000).intValue();

		 System.out.println(new Timestamp(dd).toString()+"   and "+dd); 
		 System.out.println(ts.toString()+"   and "+ts.getTime()); 

	}
}
