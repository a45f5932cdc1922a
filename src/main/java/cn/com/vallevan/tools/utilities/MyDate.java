/*
 * Holds a plain year, 1-based month and day of month, and converts between that triple, yyyy-MM-dd
 * text, Calendar values and yyyy-MM month strings. Instances come from explicit numbers, a copy, a
 * parsed string, a Calendar or the current clock, with no range checks on construction. Static
 * helpers parse a string into a temporary instance and read or format it. Others step a date
 * string to the next day by dispatching on month length, validate a date string against today, and
 * step month strings forward or back with year wrap-around.
 */
package cn.com.vallevan.tools.utilities;

import java.io.Serializable;
import java.util.Calendar;
import java.util.StringTokenizer;

public class MyDate implements Serializable{
    // 属性
	// 年
	private int year;
	// 月
	private int month;
	// 日
	private int date;
	



	// 方法
	public MyDate(int year, int month, int date) {
		this.year = year;
		this.month = month;
		this.date = date;
	}
	public MyDate(String dateStr) {
		parse(dateStr);
	}

	public MyDate(MyDate that) {
		this.year = that.year;
		this.month = that.month;
		this.date = that.date;		
	}

	public MyDate() {
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; +1 gives the 1-based month the rest of the class assumes.
		month = cal.get(Calendar.MONTH) + 1;
		date = cal.get(Calendar.DATE);		
	}

	public boolean beSameDate(MyDate date) {
		// Field-by-field equality; a null argument throws NullPointerException.
		if (year == date.year && month == date.month && this.date == date.date)
			return true;
		return false;

	}
	
	public int get(int filed)
	{
		// Accepts Calendar field constants but returns the stored 1-based month for MONTH; any
		// other field yields 0.
		switch(filed)
		{
			case Calendar.YEAR: return year;
			case Calendar.MONTH: return month;
			case Calendar.DATE:return this.date;
			default:return 0;
		}
	}
	/**
	 * 转换为符合系统要求的Dtate类型字符串
	 */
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
		
	public static String getNextDay(String dateStr)
	{
		MyDate myDate=new MyDate(dateStr);
		MyDate result=null;
		
		// 31-day months, 30-day months, February and December each have their own roll-over rule.
		// A month outside 1..12 leaves result null, and the method then returns an empty string.
		switch(myDate.month)
		{
			case 1: result=handleNextDayInBigMonth(myDate);
					break;
			case 2: result=handleNextDayInFeb(myDate);			
					break;
			case 3: result=handleNextDayInBigMonth(myDate);
					break;
			case 4: result=handleNextDayInSmallMonth(myDate);
					break;
			case 5: result=handleNextDayInBigMonth(myDate);					
					break;
			case 6: result=handleNextDayInSmallMonth(myDate);					
					break;
			case 7: result=handleNextDayInBigMonth(myDate);					
					break;
			case 8: result=handleNextDayInBigMonth(myDate);					
					break;
			case 9: result=handleNextDayInSmallMonth(myDate);					
					break;
			case 10:result=handleNextDayInBigMonth(myDate);					
					break;
			case 11:result=handleNextDayInSmallMonth(myDate);					
					break;
			case 12:result=handleNextDayInDec(myDate);					
					break;
			default: break;
		}
		if(result!=null)		
			return result.getDateString();
		else
			return "";

	}
	private static MyDate handleNextDayInBigMonth(MyDate myDate)
	{
		int date=0;
		int month=0;
		int year=0;
		// Only the day limit is checked: day 31 rolls to day 1 of month+1. December goes to its
		// own handler, so the year never changes here.
		if(myDate.date<31)
		{
			date=myDate.date+1;
			month=myDate.month;
			year=myDate.year;
		}
		else
		{
			date=1;
			month=myDate.month+1;
			year=myDate.year;
		}
		return new MyDate(year,month,date);
	}
	private static MyDate handleNextDayInSmallMonth(MyDate myDate)
	{
		int date=0;
		int month=0;
		int year=0;
		// E.g. day 30 of month 4 becomes day 1 of month 5; days below 30 just add one.
		if(myDate.date<30)
		{
			date=myDate.date+1;
			month=myDate.month;
			year=myDate.year;
		}
		else
		{
			date=1;
			month=myDate.month+1;
			year=myDate.year;
		}
		return new MyDate(year,month,date);
	}
	private static MyDate handleNextDayInFeb(MyDate myDate)
	{
		int date=0;
		int month=0;
		int year=0;
		// Every year divisible by 4 is treated as leap, so the roll-over day is 29 there and 28
		// otherwise.
		if(myDate.year%4==0)
		{
			if(myDate.date<29)
			{
				date=myDate.date+1;
				month=myDate.month;
				year=myDate.year;
			}
			else
			{
				date=1;
				month=3;
				year=myDate.year;
			}				
		}
		else
		{
			if(myDate.date<28)
			{
				date=myDate.date+1;
				month=myDate.month;
				year=myDate.year;
			}
			else
			{
				date=1;
				month=3;
				year=myDate.year;
			}				

		}
		return new MyDate(year,month,date);
	}
	private static MyDate handleNextDayInDec(MyDate myDate)
	{
		int date=0;
		int month=0;
		int year=0;
		// Only day 31 wraps, moving to day 1 of month 1 in the next year.
		if(myDate.date<31)
		{
			date=myDate.date+1;
			month=myDate.month;
			year=myDate.year;
		}
		else
		{
			date=1;
			month=1;
			year=myDate.year+1;
		}
		return new MyDate(year,month,date);
	
	}
		

	
	public static String getMonthString(String today)
	{
		String result="";
		MyDate mydate=new MyDate(today);
		result= mydate.getMonthString();
		return result;
	}

	public MyDate(Calendar calendar) {
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		date = calendar.get(Calendar.DATE);		
	}

	/***
	 * 解析 yyyy-MM-dd 格式的日期字符串
	 */
	private void parse(String dateStr) {
		// Splits on "-" and reads the first three tokens. Extra tokens are ignored, fewer throw
		// NoSuchElementException, and non-digits throw NumberFormatException.
		java.util.StringTokenizer st = new java.util.StringTokenizer(dateStr, "-");
		year = Integer.parseInt(st.nextToken());
		month = Integer.parseInt(st.nextToken());
		date = Integer.parseInt(st.nextToken());
	}

	public static boolean isValid(String dateStr) {
		// 2002-08-28
		if (dateStr.length() != 10)
			return false;
		java.util.StringTokenizer st = new java.util.StringTokenizer(dateStr, "-");

		MyDate today = new MyDate(Calendar.getInstance());
		
		
		String y = st.nextToken();
		String m = st.nextToken();
		String d = st.nextToken();
		if(y.length()!=4)
			return false;
		if(m.length()!=2)
			return false;
		if(d.length()!=2)
			return false;
		// Dates after today are rejected: a later year fails here, and within the current year a
		// later month fails, or a later day within the current month.
		if (Integer.parseInt(y) > today.year)
			return false;
		if (Integer.parseInt(y) == today.year) {
			if (Integer.parseInt(m) > today.month || Integer.parseInt(m) < 1)
				return false;
			// In the current month only the day range 1..today is checked, so this path returns
			// true without calling isDateValid.
			if (Integer.parseInt(m) == today.month) {
				if (Integer.parseInt(d) > today.date || Integer.parseInt(d) < 1)
					return false;
			} else if (Integer.parseInt(m) < today.month) {
				return isDateValid(y, m, d);
			}

		} else if (Integer.parseInt(y) < today.year) {
			if (Integer.parseInt(m) > 12 || Integer.parseInt(m) < 1)
				return false;
			else
				return isDateValid(y, m, d);
		}
		return true;
	}
	
	/**
	 * Checks the day against the month's length, treating years divisible by 4 as leap. A month
	 * outside 1..12 matches no case and returns true, but both callers in isValid reject such
	 * months first.
	 */
	private static boolean isDateValid(String y, String m, String d) {
		switch (Integer.parseInt(m)) {
			case 1 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 2 :
				// 闰年
				if (Integer.parseInt(y) % 4 == 0) {
					if ((Integer.parseInt(d) > 29) || (Integer.parseInt(d) < 1))
						return false;
				} else {
					if ((Integer.parseInt(d) > 28) || (Integer.parseInt(d) < 1))
						return false;
				}
				break;
			case 3 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 4 :
				if ((Integer.parseInt(d) > 30) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 5 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 6 :
				if ((Integer.parseInt(d) > 30) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 7 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 8 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 9 :
				if ((Integer.parseInt(d) > 30) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 10 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 11 :
				if ((Integer.parseInt(d) > 30) || (Integer.parseInt(d) < 1))
					return false;
				break;
			case 12 :
				if ((Integer.parseInt(d) > 31) || (Integer.parseInt(d) < 1))
					return false;
				break;
		}
		return true;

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
	public static int getYear(String dateStr)
	{
		MyDate mydate=new MyDate(dateStr);
		return mydate.year;
	}
	public static int getMonth(String dateStr)
	{
		MyDate mydate=new MyDate(dateStr);
		return mydate.month;		
	}
	public static int getDate(String dateStr)
	{
		MyDate mydate=new MyDate(dateStr);
		return mydate.date;
		
	}
	public static int getYear(Calendar calendar)
	{
		MyDate mydate=new MyDate(calendar);
		return mydate.year;
	}
	public static int getMonth(Calendar calendar)
	{
		MyDate mydate=new MyDate(calendar);
		return mydate.month;
	}
	public static int getDate(Calendar calendar)
	{
		MyDate mydate=new MyDate(calendar);
		return mydate.date;
	}
	public String getDateString()
	{
		String result="";
		// Builds on getMonthString, giving the same yyyy-MM-dd text as toDateString.
		result=getMonthString();
		if (date < 10)
		{
			result += "-0" + this.date;					
		}
		else
		{
			result += "-" + this.date;					
		}
		return result;
	}
	
	public String getMonthString()
	{
		if(month<10)
		{
			return (this.year+"-0"+this.month);
		}
		else
		{
			return (this.year+"-"+this.month);
		}
	}
	
	public String getYearString()
	{
		return this.year+"";
	}
	
	public static String getLastChargeMonth(MyDate mydate)
	{
		String monthString="";
		// January wraps to December of the previous year. Otherwise the pad applies while month <
		// 11, so months 2..10 give 01..09 and months 11 and 12 give 10 and 11.
		if(mydate.month==1)
		{
			monthString+=(mydate.year-1)+"-12";
		}
		else
		{
			monthString+=mydate.year+"-";
			if(mydate.month<11)
				monthString+="0"+(mydate.month-1);
			else
				monthString+=(mydate.month-1);		
		}
		return monthString;
	}
	
	public static String getLastMonth(String monthStr)
	{
		// Appending "-01" lets the yyyy-MM input go through the three-part parser; the day itself
		// is never read.
		String dateStr=monthStr+"-01";
		MyDate mydate=new MyDate(dateStr);
		mydate.month--;
		// Month 1 decremented to 0 wraps to December of the prior year.
		if(mydate.month==0)
		{
			return (mydate.year-1)+"-12";
		}
		else if(mydate.month<10)
		{
			return (mydate.year+"-0"+mydate.month);
		}
		else
		{
			return (mydate.year+"-"+mydate.month);
		}
	}
	
	public static String getNextChargeMonth(String curmonth)
	{
		String monthString="";
		//1.获取当前年份和月份
		int cur_year = Integer.parseInt(curmonth.substring(0,4));
		int cur_month = Integer.parseInt(curmonth.substring(5));

		if(cur_month==12)
	    {
			monthString+=(cur_year+1)+"-01";
	    }
		else
		{
			monthString+=cur_year+"-";
			// Months 9..11 become 10..12 without padding; lower months are zero-padded, e.g. 3
			// gives 04.
			monthString+=((cur_month>=9)?(cur_month+1)+"":("0"+(cur_month+1)));
		}
		return monthString;
	}

	public static void main(String[] args) {
		// Prints a next-month string and the fields parsed from a sample date.
		MyDate m = new MyDate("2002-08-09");
		System.out.println(getNextChargeMonth("2003-12"));
		System.out.println(m.date+"  "+m.month+"   "+m.year);
	} 
}
