/*
 * Computes the calendar day before a given year, 1-based month and day, taken either from explicit
 * numbers or from a Calendar. It formats that day as yyyyMMdd or yyyy-MM-dd. Each constructor
 * picks one of three cases: decrement the day, step back to the last day of the previous month via
 * getLastDay, or wrap the first of January to the 31st of December of the prior year.
 */
package cn.com.vallevan.tools.utilities;

import java.util.Calendar;

/**
 * 得到上一天的创建类
 * 日期表示为2002-02-13类型
 * date为1时，返回上一月的最后一天
 * 1月1日时，返回上一年的最后一天
 *
 */
public class LastDate {
	// 属性
	// 年
	private int year;
	// 月
	private int month;
	// 日
	private int date;

	// 方法
	public LastDate(int cyear, int cmonth, int cdate) {
		if (cdate != 1) {
			year = cyear;
			month = cmonth;
			date = cdate - 1;
		} else if (cmonth > 1) {
			year = cyear;
			month = cmonth - 1;
			date = getLastDay(month, year);
		} else {
			year = cyear - 1;
			month = 12;
			date = 31;
		}

	}

	public LastDate(Calendar calendar) {
		int cuYear=calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so +1 aligns it with the 1-based month used by getLastDay and
		// the formatters.
		int cuMonth=calendar.get(Calendar.MONTH)+1;
		int cuDate=calendar.get(Calendar.DATE);
		if (cuDate != 1) {
			year = cuYear;
			month = cuMonth;
			date = cuDate - 1;
		} else if (cuMonth > 1) {
			year = cuYear;
			month = cuMonth - 1;
			date = getLastDay(month, year);
		} else {
			year = cuYear - 1;
			month = 12;
			date = 31;
		}
			
	}
	public static String getLastDateString()
	{
		Calendar cal=Calendar.getInstance();
		// The Calendar comes from the default zone and locale, so "yesterday" is relative to the
		// JVM's local date.
		LastDate lastDate=new LastDate(cal);
		return lastDate.toString(); 
	}

	/**
	 * Treats every year divisible by 4 as leap; months outside 1..12 fall to the default of 31.
	 */
	private int getLastDay(int thisMonth, int thisYear) {
		switch (thisMonth) {
			case 1 :
				return 31;
			case 2 :
				if (thisYear % 4 == 0)
					return 29;
				else
					return 28;
			case 3 :
				return 31;
			case 4 :
				return 30;
			case 5 :
				return 31;
			case 6 :
				return 30;
			case 7 :
				return 31;
			case 8 :
				return 31;
			case 9 :
				return 30;
			case 10 :
				return 31;
			case 11 :
				return 30;
			case 12 :
				return 31;
			default :
				return 31;
		}

	}
	public int getYear() {
		return year;
	}
	public int getMonth() {
		return month;
	}
	public int getDate() {
		return date;
	}
	public String toDateString() {
		String result = "";
		result += year;
		if (month < 10)
			result += "-0" + month;
		else
			result += "-" + month;
		if (date < 10)
			result += "-0" + date;
		else
			result += "-" + date;

		return result;
	}
		/**
		 * Same zero-padding as toDateString but with no separators, e.g. month 3 and day 9 of year
		 * Y give Y0309.
		 */
		public String toString() {
		String result = "";
		result += year;
		if (month < 10)
			result += "0" + month;
		else
			result += month;
		if (date < 10)
			result += "0" + date;
		else
			result += date;

		return result;
	}
	

	// 测试用
	public static void main(String[] args) {
		// The constructed value is discarded; only the printed lines are observable.
		new LastDate(2003, 1, 1);
		System.out.println("today:2003-01-01");
		System.out.println(MyDate.getNextChargeMonth("2003-12"));
	}
}
