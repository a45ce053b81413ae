/*
 * Converts between Date objects, epoch-millisecond values and formatted strings, and builds the
 * Chinese relative-time labels shown for videos. Most helpers build a new SimpleDateFormat on each
 * call from one of the pattern constants, and the others convert through dateToString or
 * stringToDate. getLastRefreshTime chains dateToString, getDays, isSameWeekDates and getWeekStr to
 * pick a label from the day gap between a refresh time and today. isSameDay, isToday, isTomorrow
 * and isYestoday instead shift raw milliseconds by the default zone's raw offset and divide them
 * into whole day numbers. No state is kept between calls.
 */
package com.zalnera.videoplayer.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtils
{
	/**
	 * 多种时间格式，以供时间-字符串的相互转换使用
	 */
	public static final String YMD_FORMAT = "yyyy-MM-dd";
	public static final String MD_FORMAT = "MM-dd";
	public static final String MD_FORMAT_2 = "MM.dd";
	public static final String MD2_FORMAT = "M月d日";
	public static final String HM_FORMAT = "HH:mm";
	public static final String HMS_FORMAT = "HH:mm:ss";
	public static final String YMD_HM_FORMAT = "yyyy-MM-dd HH:mm";
	public static final String YMD_HMS_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String MD_HM_FORMAT = "M月d日 HH:mm";
	public static final String YMD2_HM_FORMAT = "yyyy年M月d日 HH:mm";
	public static final String YM_FORMAT = "yyyy-MM";
	
	/**
	 * 针对 http resp 头中 Date 字段的时间格式处理
	 */
	public static final String GMT_TIME = "EEE, dd MMM yyyy HH:mm:ss z";
	/**
	 * 针对 http resp 头中 Date 字段的时间格式处理
	 */
	public static final String GMT_TIME_LOCAL = "EEE MMM dd HH:mm:ss yyyy";

	/**
	 * Protected, so only subclasses or same-package code can create an instance; every member is
	 * static.
	 */
	protected DateUtils()
	{
	}
	/**
	 * 用于判断两个时间段是否有交集
	 *
	 * @return 0 - 相交性的两个条件均相等；
	 *         -1 - 查询的开始早于该时间段（或与开始相同且早于结束）；1 - 其他情况
	 */
	public static int compare(Date qdateStart, Date qdateEnd,
			Date dateStart, Date dateEnd) {
		// The third clause alone (query start before the period start) already yields -1, so any
		// query that starts earlier returns -1 whatever its end. The fourth clause adds equal
		// starts where the query start is before the period end.
		if((qdateStart.compareTo(dateStart)<0 && qdateStart.compareTo(dateEnd)<0) 
				|| (qdateStart.compareTo(dateStart)<0 && qdateEnd.compareTo(dateEnd)<0)  // 查询的开始小于该时间段
				|| (qdateStart.compareTo(dateStart)<0)
				|| (qdateStart.compareTo(dateStart)==0 && qdateStart.compareTo(dateEnd)<0)) // 查询的开始小于该时间段
			return -1;
		else if((qdateStart.compareTo(dateStart)==0 && qdateEnd.compareTo(dateEnd)==0))
			return 0;
		else {
			// Reached when the query starts after the period start, or when the starts are equal,
			// the start is not before the period end and the ends differ.
			return 1;
		}
	}
	/**
	 * 在当前时间基础上加n天
	 *
	 * @param n
	 */
	public static Date dateFrom(int n) {
		// Counts from the current instant, so the time of day is kept, not reset to midnight.
		return dateFrom(new Date(), n);
	}
	/**
	 * 在指定时间基础上加n天
	 *
	 * @param date
	 * @param n
	 */
	public static Date dateFrom(Date date, int n) {
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(date);

		// Calendar is lenient by default, so overflowing day numbers roll over: day 30 of a 31-day
		// month plus 3 becomes day 2 of the next month, and a negative n moves backward the same
		// way.
		calStart.set(Calendar.DAY_OF_MONTH, calStart.get(Calendar.DAY_OF_MONTH)
				+ n);
		return calStart.getTime();
	}
	/**
	 * 日期转换成String类型
	 *
	 * @param date
	 *            Date
	 * @return String
	 */
	public static String dateToString(Date date, String pattern) {
		DateFormat df = null;
		try {
			// A null or invalid pattern makes the constructor throw; the error is logged through
			// LogUtils and the method returns null instead of a string.
			df = new SimpleDateFormat(pattern);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		return df.format(date);
	}
	/**
	 * 获取两个日期相差的天数
	  */
	public static long getDays(String date1, String date2) {
		// Null or empty input on either side gives 0. Unparsable text also gives 0, because the
		// empty catch leaves day unchanged.
		if (date1 == null || date1.equals(""))
			return 0;
		if (date2 == null || date2.equals(""))
			return 0;
		// 转换为标准时间
		SimpleDateFormat myFormatter = new SimpleDateFormat(YMD_FORMAT);
		long day = 0;
		try {
			java.util.Date date = myFormatter.parse(date1);
			java.util.Date mydate = myFormatter.parse(date2);
			// The result is date1 minus date2 in whole days, and integer division truncates toward
			// zero: two strings a week apart give 7 when date1 is later and -7 when it is earlier.
			day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		} catch (Exception e) {
		}
		return day;
	}
	/**
	 * 返回视频上次刷新时间的显示内容
	 */
	public static String getLastRefreshTime(long time) {
		Date today_date = new Date(System.currentTimeMillis());

		String today = dateToString(today_date, YMD_FORMAT);
		Date date = new Date(time);
		String s = dateToString(date, YMD_FORMAT);
		// Both strings are local yyyy-MM-dd, so days counts calendar days and is negative for past
		// refreshes: a refresh three days ago gives -3.
		long days = getDays(s, today);// 刷新日期-当天日期
		String output = "";
		// Branch order: more than six days ago gives month and day; two to six days ago gives a
		// weekday name; -1 gives 昨天; the same day gives HH:mm; any later day gives month and day
		// with time.
		if (days < -6) {
			// “更新时间距今 1 周以上” 以上写 X 月 X 日。如：12 月 5 日
			output = dateToString(date, MD2_FORMAT);
		} else if (days >= -6 && days < -1) {
			// “更新时间距今 2-6 天” 写星期。如：星期二
			// 如果跟当前时间不是同一周，周显示前翻
			// “上周二”
			Boolean isSameWeek = isSameWeekDates(date, today_date);
			// The weekday is taken from the date string rather than the Date, so it refers to the
			// same local calendar day that days was computed from.
			output = getWeekStr(s);
			if (!isSameWeek) {
				// substring(2) drops the first two characters, so a weekday text of the form 星期二
				// becomes 上周二.
				output = "上周" + output.substring(2);
			}
		} else if (days == -1) {
			// “更新时间为昨天” 写昨天。
			output = "昨天";
		} else if (days == 0) {
			// “当天 0 点后的更新” 以时间形式。
			output = dateToString(date, HM_FORMAT);
		} else {
			// 晚于当天的时间以日期 + 时间显示
			output = dateToString(date, MD_HM_FORMAT);
		}
		return output;
	}
	/**
	 * 返回当前时间 @return Date
	 */
	public static Date getNow() {
		return new Date();
	}
	/**
	 * 显示一个缩略的相对时间
	 */
	public static String getTimeForShow(long date) {
		long now = System.currentTimeMillis();

		StringBuilder sb = new StringBuilder();
		// Positive for past times. A future time gives a negative gap that passes no test and
		// prints 刚刚.
		long lapsed = now - date;

		// Fixed lengths are used (365-day year, 30-day month, 7-day week), and the long suffix
		// keeps the products out of int overflow. The tests are strict: a 90-minute gap (5,400,000
		// ms) fails the day test, passes the hour test and prints 1小时前, while a gap of exactly one
		// minute still prints 刚刚.
		if (lapsed > 365 * 24 * 60 * 60 * 1000l) {
			sb.append((int) (lapsed / (365 * 24 * 60 * 60 * 1000l)));
			sb.append("年前");
		} else if (lapsed > 30 * 24 * 60 * 60 * 1000l) {
			sb.append((int) (lapsed / (30 * 24 * 60 * 60 * 1000l)));
			sb.append("个月前");
		} else if (lapsed > 7 * 24 * 60 * 60 * 1000l) {
			sb.append((int) (lapsed / (7 * 24 * 60 * 60 * 1000l)));
			sb.append("周前");
		} else if (lapsed > 24 * 60 * 60 * 1000l) {
			sb.append((int) (lapsed / (24 * 60 * 60 * 1000l)));
			sb.append("天前");
		} else if (lapsed > 60 * 60 * 1000l) {
			sb.append((int) (lapsed / (60 * 60 * 1000l)));
			sb.append("小时前");
		} else if (lapsed > 60 * 1000l) {
			sb.append((int) (lapsed / (60 * 1000l)));
			sb.append("分钟前");
		} else
			sb.append("刚刚");
		return sb.toString();
	}
	/**
	 * 由 long 类型的时间搓换到 UTC 格式的字符串
	 *
	 * @param time
	 *            long 类型数值表示的时间（距 1970 年毫秒数）
	 * @return UTC 格式的字符串（如：Wed Apr 16 04:44:25 2014 UTC）
	 */
	public static String getUTCTimeString(long time) {
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(time);
		// The zone is changed after the millis are set, so the fields read below are computed in
		// GMT rather than in the default zone.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int hh = calendar.get(Calendar.HOUR_OF_DAY);
		int mm = calendar.get(Calendar.MINUTE);
		int ss = calendar.get(Calendar.SECOND);
		int year = calendar.get(Calendar.YEAR);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1; MONTH is already zero-based and
		// indexes the month array directly.
		String dayOfWeekStr = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu",
				"Fri", "Sat" }[dayOfWeek - 1];
		String monthStr = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
				"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" }[month];

		// 不足两位的数值补 0
		String dayStr = day < 10 ? "0" + day : String.valueOf(day);
		String hhStr = hh < 10 ? "0" + hh : String.valueOf(hh);
		String mmStr = mm < 10 ? "0" + mm : String.valueOf(mm);
		String ssStr = ss < 10 ? "0" + ss : String.valueOf(ss);
		// Thu Nov 30 13:21:04 2000 UTC
		return String.format("%s %s %s %s:%s:%s %s UTC", dayOfWeekStr,
				monthStr, dayStr, hhStr, mmStr, ssStr, year);
	}
	/**
	 * 返回给定日期（yyyy-MM-dd）的星期
	 *
	 * @param strDate
	 * @return
	 */
	public static String getWeek(String strDate) {
		String week = "";
		// 再转换为时间
		Date date1 = DateUtils.stringToDate(strDate, YMD_FORMAT);
		Calendar c = Calendar.getInstance();
		c.setTime(date1);
		// EEEE gives the full weekday name in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		week = sdf.format(c.getTime());
		return week;
	}
	public static String getWeekStr(String strDate) {
		String week = getWeek(strDate);
		// Compares the text from getWeek with the digits 1 to 7; any other text is returned
		// unchanged.
		if ("1".equals(week)) {
			week = "星期日";
		} else if ("2".equals(week)) {
			week = "星期一";
		} else if ("3".equals(week)) {
			week = "星期二";
		} else if ("4".equals(week)) {
			week = "星期三";
		} else if ("5".equals(week)) {
			week = "星期四";
		} else if ("6".equals(week)) {
			week = "星期五";
		} else if ("7".equals(week)) {
			week = "星期六";
		}
		return week;
	}

	/**
	 * 判断两个时间对象是否在同一天
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isInSameDay(Date date1, Date date2) {
		// Compares local yyyy-MM-dd strings, so two instants on the same calendar day in the
		// default zone match whatever their times.
		return dateToString(date1, YMD_FORMAT).equals(
				dateToString(date2, YMD_FORMAT));
	}
	/**
	 * 判断两个时长是否在同一天
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isSameDay(long time1, long time2) {
		// 将毫秒（ms）转化成秒（s）,之后除60为分钟，再除60为小时，再除24为天
		// TimeZone.getDefault().getRawOffset() + time 将UTC时间（UTC+00:00）转化为本地时区时间
		long day1 = (TimeZone.getDefault().getRawOffset() + time1) / 3600000 / 24;
		long day2 = (TimeZone.getDefault().getRawOffset() + time2) / 3600000 / 24;
		// With a +8 hour offset (28,800,000 ms), 23:00 local and 01:00 local the next day fall on
		// different day numbers, so the result is false. Only the raw offset is added, so daylight
		// saving is not counted.
		if (day1 == day2) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 只判断两个时间是否同一周
	 *
	 * @return true - 同一周；false - 不同周
	 */
	public static boolean isSameWeekDates(Date date1, Date date2) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);

		// The year difference picks the case. Dates in the same year compare WEEK_OF_YEAR
		// directly. Adjacent years are compared only when the earlier-year date falls in December
		// (MONTH 11), since a late-December date can report week 1.
		int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
		if (0 == subYear) {
			if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
					.get(Calendar.WEEK_OF_YEAR))
				return true;
		} else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) { // 如果12月的最后一周横跨来年第一周的话则最后一周即算做来年的第一周
			if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
					.get(Calendar.WEEK_OF_YEAR))
				return true;
		} else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
			if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2
					.get(Calendar.WEEK_OF_YEAR))
				return true;
		}
		return false;
	}
	/**
	 * 判断某一时段是否在当日
	 * @param time
	 * @return
	 */
	public static boolean isToday(long time) {
		// Uses the same local day numbers as isSameDay.
		return isSameDay(time, System.currentTimeMillis());
	}
	/**
	 * 判断某一时段是否在明天
	 * @param time
	 * @return
	 */
	public static boolean isTomorrow(long time) {
		long time1 = TimeZone.getDefault().getRawOffset() + time;
		long time2 = TimeZone.getDefault().getRawOffset()
				+ System.currentTimeMillis();

		// 相差的天数
		long diff = time2 / 3600000 / 24 - time1 / 3600000 / 24;

		// diff is today's day number minus the given time's, so -1 means the time falls on the
		// next local day at any hour.
		if (diff == -1) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 判断某一时段是否在昨日
	 */
	public static boolean isYestoday(long time) {
		long time1 = TimeZone.getDefault().getRawOffset() + time;
		long time2 = TimeZone.getDefault().getRawOffset()
				+ System.currentTimeMillis();

		// 相差的天数
		long diff = time2 / 3600000 / 24 - time1 / 3600000 / 24;

		// A diff of 1 means the time lies on the previous local day, whatever its hour.
		if (diff == 1) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 当前日期之后n天字符串
	 *
	 * @param nextDay
	 *            当前日期之后n天
	 * @param pattern
	 *            转换的格式
	 * @return 给定格式的字符串
	 */
	public static String stringFrom(int nextDay, String pattern) {
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(new Date());
		// DATE is the same field as DAY_OF_MONTH, so the same lenient roll-over as in dateFrom
		// applies, and the current time of day is kept.
		calStart.set(Calendar.DATE, calStart.get(Calendar.DATE) + nextDay);
		DateFormat df = null;
		try {
			df = new SimpleDateFormat(pattern);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		return df.format(calStart.getTime());
	}
	/**
	 * String转换成日期类型
	 *
	 * @param dateStr
	 *            待转换的字符串
	 * @param pattern
	 *            字符串的格式
	 * @return Date
	 */
	public static Date stringToDate(String dateStr, String pattern) {
		DateFormat df = null;
		try {
			df = new SimpleDateFormat(pattern);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		Date date = null;
		try {
			// DateFormat.parse reads from the start of the string and may ignore trailing text. On
			// a ParseException the error is logged and null is returned.
			date = df.parse(dateStr);
		} catch (ParseException e) {
			LogUtils.error(e.toString(), e);
		}
		return date;
	}
	/**
	 * 时间转换 格式转换
	 *
	 * @param dateStr
	 *            待转换的字符串
	 * @param pattern
	 *            待转换的字符串的格式
	 * @param patternFormat
	 *            转换的格式
	 * @return 给定格式的字符串
	 */
	public static String stringToString(String dateStr, String pattern,
			String patternFormat) {
		DateFormat df = null;
		DateFormat df_new = null;
		String result = "";
		try {
			df_new = new SimpleDateFormat(patternFormat);
			df = new SimpleDateFormat(pattern);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return null;
		}
		try {
			// On a parse failure result stays the empty string; null is returned only when a
			// pattern is invalid.
			result = df_new.format(df.parse(dateStr));
		} catch (ParseException e) {
			System.err
					.println("This method should work for all date/time strings you find in our data.");
		}
		return result;
	}
}
