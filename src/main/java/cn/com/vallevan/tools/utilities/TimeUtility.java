/*
 * Static date helpers built on java.sql.Date, Calendar and SimpleDateFormat, working in the JVM
 * default time zone except where a zone is parsed from text. The month helpers share one path:
 * getTheMonthDays finds the month's length and lists its days, getCurrentMonthDays and
 * getTheMonthWorkingDays build on that list, and countTheMonthWorkingDays takes the size of the
 * latter's map. The range helpers parse yyyy-MM-dd strings through getDate, calcDays counts an
 * inclusive span, and getDays sizes its array from that count. The class holds no fields, so calls
 * share no state, and each Calendar or formatter is created per call.
 */
package cn.com.vallevan.tools.utilities;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeUtility {
    /**
     * The 12 months up to the month of the given date.<br>
     * [2013-11, 2013-12, 2014-01, 2014-02, 2014-03, 2014-04, 2014-05, 2014-06,
     * 2014-07, 2014-08, 2014-09, 2014-10]
     *
     * @param date only provides the year and the month of the last entry
     */
    public static String[] getLast12Months(java.sql.Date date) {
        String[] months = new String[12];


        // The deprecated getters give years since 1900 and a zero-based month, so both are shifted
        // to calendar values; for 2014-10-05 this yields y=2014 and m=10.
        int y = date.getYear() + 1900;
        int m = date.getMonth() + 1;

        // Slots are filled from the last one backwards: with m=10, slots 11 down to 2 get 2014-10
        // through 2014-01, then m reaches 0 and wraps to December 2013, so slots 1 and 0 get
        // 2013-12 and 2013-11.
        for (int ii = 0; ii < 12; ii++) {
            if (m <= 0) {
                y = y - 1;
                m = 12;
            }
            // The month number goes through Utility.getPadding with width 2 before it is joined to
            // the year.
            months[11 - ii] = "" + y + "-" + Utility.getPadding(m, 2);
            m--;

        }

        return months;
    }

    public static String[] getCurrentMonthDays(java.sql.Date date) {
        String[] days = null;
        java.sql.Date[] alldates = getTheMonthDays(date);
        days = new String[alldates.length];
        // Each entry is the yyyy-MM-dd text from java.sql.Date.toString, one per day of the
        // input's month, first to last.
        for (int ii = 0; ii < alldates.length; ii++) {
            days[ii] = alldates[ii].toString();
        }
        return days;
    }

    /**
     * java.sql.Date([2013-11-16, 2013-11-17, 2013-11-18, 2013-11-19, 2013-11-20,...
     */
    public static java.sql.Date[] getLast31Dates(java.sql.Date date) {
        java.sql.Date[] dates = new java.sql.Date[31];

        // The Calendar starts at the current time of day and keeps it, so the resulting dates
        // carry that time in their millis, though toString shows only the date.
        Calendar calendar = Calendar.getInstance();

        for (int ii = 0; ii < dates.length; ii++) {
            // The fields are reset on every pass because add is cumulative and the offsets would
            // otherwise stack; the offset -30+ii puts 30 days before the date at index 0 and the
            // date itself at index 30, crossing month and year ends.
            calendar.set(Calendar.YEAR, date.getYear() + 1900);
            calendar.set(Calendar.MONTH, date.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, date.getDate());

            calendar.add(Calendar.DATE, -30 + ii);
            dates[ii] = new java.sql.Date(calendar.getTimeInMillis());
        }

        return dates;
    }

    /**
     * [2013-11-16, 2013-11-17, 2013-11-18, 2013-11-19, 2013-11-20, 2013-11-21, 2013-11-22, 2013-11-23, 2013-11-24,
     */
    public static String[] getLast31Days(java.sql.Date date) {
        String[] days = new String[31];

        Calendar calendar = Calendar.getInstance();

        // Same walk as getLast31Dates, with each date kept as its yyyy-MM-dd text.
        for (int ii = 0; ii < days.length; ii++) {
            calendar.set(Calendar.YEAR, date.getYear() + 1900);
            calendar.set(Calendar.MONTH, date.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, date.getDate());

            calendar.add(Calendar.DATE, -30 + ii);
            days[ii] = new java.sql.Date(calendar.getTimeInMillis()).toString();
        }

        return days;
    }

    /**
     * The spread of Month days.<br>
     * java.sql.Date([2013-10-01, 2013-10-02, 2013-10-03, 2013-10-04, 2013-10-05,...
     */
    public static java.sql.Date[] getTheMonthDays(java.sql.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.getYear() + 1900);
        calendar.set(Calendar.MONTH, date.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the last day of the same month without changing the
        // month, which gives the month's length, e.g. 29 for February 2016.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = calendar.get(Calendar.DAY_OF_MONTH);
        java.sql.Date[] results = new java.sql.Date[maxDate];
        for (int ii = 0; ii < results.length; ii++) {
            // The deprecated constructor takes years since 1900 and a zero-based month, so the
            // input's own values pass straight through, and each entry is local midnight.
            results[ii] = new java.sql.Date(date.getYear(), date.getMonth(), ii + 1);
        }
        return results;
    }

    public static int countTheMonthWorkingDays(java.sql.Date date, String[] holidays, int mode) {
        int num = 0;
        // The map is built fresh for this call, so its size is the count for the chosen mode and
        // clearing it affects no other holder.
        Map map = getTheMonthWorkingDays(date, holidays, mode);
        num = map.size();
        map.clear();
        return num;
    }

    /**
     * 返回当前月的日期<br>
     * mode=1 全部日期，=2 非周末日期，其他 不在节假日列表中的日期
     *
     * @param date
     * @param holidays 节假日/调休时间，需要按照yyyy-MM-dd格式
     * @param mode
     * @return map= <yyyy-MM-dd,java.sql.Date>
     */
    public static Map getTheMonthWorkingDays(java.sql.Date date, String[] holidays, int mode) {
        java.sql.Date[] alldates = getTheMonthDays(date);
        // Keys are the yyyy-MM-dd text of each date; a HashMap keeps no day order, so callers that
        // need order must sort the keys.
        Map<String, java.sql.Date> rmap = new HashMap<String, java.sql.Date>();

        if (mode == 1) {

            for (int ii = 0; ii < alldates.length; ii++) {
                rmap.put(alldates[ii].toString(), alldates[ii]);
            }
        } else if (mode == 2) {

            // Mode 2 drops Saturdays and Sundays only and ignores the holidays array.
            for (int ii = 0; ii < alldates.length; ii++) {
                if (!isWeekend(alldates[ii])) {
                    rmap.put(alldates[ii].toString(), alldates[ii]);
                }

            }
        } else {

            // Holidays match only by exact text equality with toString output, and duplicates
            // collapse in the map. A null array leaves every day in, and weekends stay in this
            // mode.
            Map<String, String> map = new HashMap<String, String>();
            if (holidays != null) {
                for (int ii = 0; ii < holidays.length; ii++) {
                    map.put(holidays[ii], holidays[ii]);
                }
            }

            for (int ii = 0; ii < alldates.length; ii++) {
                if (!map.containsKey(alldates[ii].toString())) {
                    rmap.put(alldates[ii].toString(), alldates[ii]);
                }
            }
            map.clear();
        }
        return rmap;
    }

    public static boolean isWeekend(java.sql.Date date) {
        // getDay reads the weekday in the default time zone, where 0 is Sunday and 6 is Saturday.
        if (date.getDay() == 0 || date.getDay() == 6) {
            return true;
        }
        return false;
    }

    public static String getDayOfWeekByDate(java.sql.Date date) {
        String dayOfweek = "-1";

        try {
            // Pattern E gives the abbreviated weekday name in the default locale, so the text
            // changes with the JVM locale; "-1" is returned if formatting throws.
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("E");

            dayOfweek = simpleDateformat.format(date);

        } catch (Exception e) {
            System.out.println("错误!");
        }
        return dayOfweek;
    }

    public static java.sql.Date getCSTDate(String dateStr) {
        SimpleDateFormat simpleDateformat;
        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.ENGLISH);
            // A fixed midnight and the zone text CST are appended, so the instant follows how the
            // formatter maps CST rather than the default zone; unparsable input is logged and null
            // is returned.
            dateStr = dateStr + " 00:00:00 CST";

            java.util.Date t = simpleDateformat.parse(dateStr);
            java.sql.Date date = new java.sql.Date(t.getTime());
            return date;
        } catch (ParseException ex) {
            Logger.getLogger(TimeUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;

    }

    public static java.sql.Date getDate(String dateStr) {
        SimpleDateFormat simpleDateformat;
        try {
            simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Appending midnight lets a bare yyyy-MM-dd fit the pattern. The formatter is lenient
            // by default, so 2015-02-30 becomes 2015-03-02, and a failed parse is logged and
            // yields null.
            dateStr = dateStr + " 00:00:00";

            java.util.Date t = simpleDateformat.parse(dateStr);
            java.sql.Date date = new java.sql.Date(t.getTime());
            return date;
        } catch (ParseException ex) {
            Logger.getLogger(TimeUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;

    }

    /**
     * 返回s e 之间的日期
     *
     * @param s 2015-01-01
     * @param e 2015-01-02
     */
    public static String[] getDays(String s, String e) {
        // The length is the inclusive count from calcDays, so 2015-01-01 to 2015-01-03 gives three
        // entries, and a null or empty e runs through today. An s exactly one day after e gives an
        // empty array, and any later s gives a negative size and throws.
        String[] days = new String[calcDays(s, e)];

        java.sql.Date current = TimeUtility.getDate(s);
        for (int ii = 0; ii < days.length; ii++) {
            days[ii] = current.toString();
            // Steps by a calendar day, so a daylight-saving change neither repeats nor skips a date.
            current = java.sql.Date.valueOf(current.toLocalDate().plusDays(1));
        }
        return days;
    }

    public static int calcSeconds(String st, String en) {
        Long duration = null;
        // Both strings must suit Timestamp.valueOf, yyyy-mm-dd hh:mm:ss with optional fractions,
        // and with no end the span runs to now. The millisecond gap is divided by 1000 with
        // truncation, so 12:00:00 to 12:01:30 gives 90, and the long is narrowed to int.
        if (en == null || en.equals("")) {
            duration = (System.currentTimeMillis() - Timestamp.valueOf(st).getTime()) / 1000;
        } else {
            duration = (Timestamp.valueOf(en).getTime() - Timestamp.valueOf(st).getTime()) / 1000;
        }

        return duration.intValue();
    }

    public static float calc(Float cur, Double base) {
        // A null or zero base returns cur unchanged instead of dividing; otherwise the ratio goes
        // through Utility.getFloat with 2.
        if (base == null || base.doubleValue() == 0) {
            return cur;
        }
        return Utility.getFloat(cur / base, 2);
    }

    /**
     * 计算两天之间间隔的天数.<br>
     * "2015-01-01","2015-01-02"
     *
     * @param st 2015-01-01
     * @param en 2015-01-02
     */
    public static int calcDays(String st, String en) {
        Calendar calst = Calendar.getInstance();
        Calendar caled = Calendar.getInstance();

        // Both ends become local midnight through getDate, except a null or empty end, which is
        // the current moment and needs the zeroing below.
        calst.setTime(TimeUtility.getDate(st));
        if (en == null || en.equals("")) {
            caled.setTime(new java.sql.Date(System.currentTimeMillis()));
        } else {
            caled.setTime(TimeUtility.getDate(en));
        }
        //设置时间为0时
        calst.set(Calendar.HOUR_OF_DAY, 0);
        calst.set(Calendar.MINUTE, 0);
        calst.set(Calendar.SECOND, 0);
        caled.set(Calendar.HOUR_OF_DAY, 0);
        caled.set(Calendar.MINUTE, 0);
        caled.set(Calendar.SECOND, 0);
        //得到两个日期相差的天数

        // Rounded, as a day across a daylight-saving change lasts 23 or 25 hours.
        int days = (int) Math.round(((int) (caled.getTime().getTime() / 1000) - (int) (calst.getTime().getTime() / 1000)) / 3600.0 / 24);
        // The +1 makes the count inclusive: 2015-01-01 to 2015-01-02 differ by 86400 seconds, one
        // day, so 2 is returned, and equal dates give 1.
        return days + 1;
    }


    public static void main(String[] args) {

        // Demonstration runs: a span to today, a fixed span, the seconds since a timestamp, and
        // the days from 2016-03-01 through today.
        System.out.println("start - end=" + calcDays("2015-01-01", null));
        System.out.println("start - end=" + calcDays("2015-01-01", "2016-03-23"));
        System.out.println("start - end=" + TimeUtility.calcSeconds("2016-01-01 12:00:00", null));

        String[] days = TimeUtility.getDays("2016-03-01", null);
        int count = 1;
        for (String day : days) {
            System.out.println("---" + count + ": " + day);
            count++;
        }
    }
}
