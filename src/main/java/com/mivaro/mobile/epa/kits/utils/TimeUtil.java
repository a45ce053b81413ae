/*
 * Converts between epoch milliseconds, Date and text in several fixed patterns, and breaks
 * millisecond spans into hour, minute and second parts. Each method that uses the shared
 * SimpleDateFormat fields is static synchronized, so those calls serialize on the class lock. The
 * string-to-string converters parse with one pattern and format with another. On failure they log
 * or print the error and return an empty string, or for formatyMdhms the current time. Formatting
 * uses the default time zone and locale; isSameDay and the span helpers rely only on Calendar or
 * arithmetic and take no lock.
 */
package com.mivaro.mobile.epa.kits.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The shared SimpleDateFormat instances are not thread-safe, so the methods that use them lock on
 * the class.
 */
public class TimeUtil {
	public static final SimpleDateFormat dateFYMD = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dateFmA = new SimpleDateFormat("HH:mm");
	public static final SimpleDateFormat dateFmYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final SimpleDateFormat dateFmMin = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat dateFmName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	public static final SimpleDateFormat timeFm = new SimpleDateFormat("mm:ss");
	/**
	 * Target pattern of formatDate, with Chinese year, month and day markers.
	 */
	public final static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	public static final SimpleDateFormat dateYmd = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Uppercase HH is the 24-hour field (00-23).
	 */
	public static final SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	/**
	 * Current local time in yyyy-MM-dd HH:mm:ss, formatted under the class lock.
	 */
	public synchronized static  String currentTime() {
		return dateFm.format(new Date()).toString();
	}
	public synchronized static  String currentTimeByHour() {
		return dateFmA.format(new Date()).toString();
	}
    public synchronized static String currentTimeToYMDHMS() {
        return dateFmYMDHMS.format(new Date()).toString();
    }

	/**
	 * 获取yyyy年MM月dd日
	 * @param date
	 * @return
	 */
	public synchronized static String formatDate(final String date) {
		// Input must match yyyy-MM-dd HH:mm:ss. A parse error or a null argument is caught as
		// Exception, logged, and yields an empty string.
		String formatDate = "";
		try {
			formatDate = simpleDateFormat.format(dateFm.parse(date));
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return formatDate;
	}

	/**
	 * 格式化日期yyyy-MM-dd HH:mm:ss
	 * @param date
	 * @return
	 */
	public synchronized static String formatDateToFM(final String date) {
		String formatDate = "";
		try {
			// Input must match yyyyMMddHHmmss. Failures are logged and return an empty string.
			formatDate = dateFm.format(dateFmYMDHMS.parse(date));
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return formatDate;
	}

	/**
	 * Formats the argument as an instant in the default zone and keeps only the minute and second
	 * fields, so hours are dropped. In a zone with a whole-hour offset, 3,725,000 ms (1 h 2 min 5
	 * s) gives "02:05".
	 */
	public synchronized static String formatForSecond(final long time) {
		return timeFm.format(time);
	}
	public  synchronized static String formatTime(long time) {
		return dateFm.format(time);
	}
	/**
	 * 用于文件名的时间格式
	 *
	 * @param time
	 * @return
	 */
	public  synchronized static String formatTimeForFileName(long time) {
		return dateFmName.format(time);
	}
	/**
	 * 格式化时间（精确到分钟）
	 *
	 * @param time
	 * @return
	 */
	public  synchronized static String formatTimeForMinute(long time) {
		return dateFmMin.format(time);
	}
	public  synchronized static String formatTimeForMinute(final String time){
		String formatDate = "";
		// Only ParseException is caught here, so a null argument throws instead of returning an
		// empty string.
		try {
			formatDate = dateFmMin.format(dateFm.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatDate;
	}
	/**
	 * 格式化yyyyMMdd
	 * @param date
	 * @return
	 */
	public synchronized static String formatYmdDate(String date) {
		String ymd = "";
		try {
			// Input must match yyyyMMdd and is reformatted with dashes. Failures are logged and
			// return an empty string.
			ymd = dateFYMD.format(dateYmd.parse(date));
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return ymd;
	}

	/**
	 * yyyyMMddHHmmssSSS
	 * @param date
	 * @return
	 */
	public synchronized static Date formatyMdhms(final String date){
		// The fallback is the current time, so a bad input yields "now" rather than null.
		Date time = new Date();
		try {
			time = dateyMdhms.parse(date);
		}catch (Exception e){
			LogUtils.logException(e);
		}
		return time;
	}

	public synchronized static String getHourMinuteByDate(final long date){
		return dateFmA.format(date).toString();
	}

	public  synchronized static long getTime(final String time) {
		// An unparseable string returns 0. A null string is not caught by the ParseException
		// handler and propagates.
		long times = 0l;
		try {
			times = dateFm.parse(time).getTime();
		} catch (ParseException e) {
			// 解析失败时返回0
		}
		return times;
	}
	/**
	 * 格式化时间（yyyy-MM-dd）
	 *
	 * @param creatTime
	 * @return
	 */
	public  synchronized static String formatToYMD(String creatTime) {
		String formatDate = "";
		try {
			// Reads yyyy-MM-dd HH:mm:ss and keeps only the date part. Parse errors are printed and
			// return an empty string.
			formatDate = dateFYMD.format(dateFm.parse(creatTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatDate;
	}
	/**
	 * 返回两个时间是不是同一天
	 * @param time1 时间的长整型
	 * @param time2 时间的长整型
	 * @return
	 */
	public static boolean isSameDay(final long time1,final long time2){
		boolean isSame = false;

        // Each instant is placed in a default-zone Calendar, so the result depends on the device's
        // local calendar date.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        // Year, month and day of month must all match. Comparing the day field alone would equate
        // the same date in different months.
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        isSame = (isSameYear && isSameMonth && isSameDate);

		return isSame;
	}
	public static String formatTimeMillisToCountDown(final long timeMillis) {
		// Days are computed only to be subtracted, and they never appear in the text. For
		// 90,061,000 ms (1 d 1 h 1 min 1 s) the result is "01时01分01秒". Each field below 10 is
		// padded with a leading zero.
		long day = timeMillis / (24 * 60 * 60 * 1000);
		long hour = (timeMillis - day * 24 * 60 * 60 * 1000)
				/ (60 * 60 * 1000);
		long min = ((timeMillis - day * 24 * 60 * 60 * 1000) - hour
				* 60 * 60 * 1000)
				/ (60 * 1000);
		long sencod = (timeMillis - day * 24 * 60 * 60 * 1000 - hour
				* 60 * 60 * 1000 - min * 60 * 1000) / 1000;
		String time = (hour < 10 ? ("0" + hour) : ("" + hour))
				+ "时" + (min < 10 ? ("0" + min) : ("" + min))
				+ "分" + (sencod < 10 ? ("0" + sencod) : ("" + sencod))
				+ "秒";
		return time;
	}
	public static long[] parseTimeSpan(long startTimeSpan,long endTimeSpan){
		// The difference is split into days, hours, minutes and seconds, but only the last three
		// are returned and the day count is dropped. For a difference of 3,725,000 ms the array is
		// [1, 2, 5].
		long timeSpan = endTimeSpan - startTimeSpan;
		long day = timeSpan / (24 * 60 * 60 * 1000);
		long hour = (timeSpan - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
		long min = ((timeSpan - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
		long sencod = (timeSpan - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
		long[] timeSpanArray = new long[3];
		timeSpanArray[0] = hour;
		timeSpanArray[1] = min;
		timeSpanArray[2] = sencod;
		return timeSpanArray;
	}
}
