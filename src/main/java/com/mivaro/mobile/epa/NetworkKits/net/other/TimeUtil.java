/*
 * Converts between millisecond timestamps, Date objects and date strings in several fixed
 * patterns, mostly by parsing with one shared SimpleDateFormat and formatting with another.
 * SimpleDateFormat keeps internal state and is not thread-safe, so every method that touches a
 * shared formatter is synchronized on the class. The two methods that only do arithmetic,
 * formatTimeMillisToCountDown and parseTimeSpan, and isSameDay, which uses its own Calendar
 * instances, are not synchronized. Parse failures are caught, and the method returns a fallback
 * instead of throwing; the fallback depends on the method and may be null, an empty string, the
 * current time or zero.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtil {

	/**
	 * Formatters without an explicit locale use the device's default locale, and all of them use
	 * the default time zone, so the same instant can give different strings on different devices.
	 */
	static SimpleDateFormat dateFYMD = new SimpleDateFormat("yyyy-MM-dd");
	static SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static SimpleDateFormat dateFmFrac = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
	static SimpleDateFormat dateFmA = new SimpleDateFormat("HH:mm"); // 24小时制
	static SimpleDateFormat dateFmYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss"); // 24小时制
	static SimpleDateFormat dateFmMin = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 返回时间,格式为2011-01-18
																					// 12:01
	static SimpleDateFormat dateFmName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	static SimpleDateFormat timeFm = new SimpleDateFormat("mm:ss");
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	static SimpleDateFormat dateYmd = new SimpleDateFormat("yyyyMMdd");
	static SimpleDateFormat dateyMdhms = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	static SimpleDateFormat dateMD = new SimpleDateFormat("MM-dd");
	/**
	 * Locale.US is fixed on the three HTTP/cookie formats so that English day and month names such
	 * as "Tue" and "Jan" format and parse whatever the device language is.
	 */
	static SimpleDateFormat dateGMT = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
	/**
	 * Cookie expiry format with a two-digit year and dashes between day, month and year.
	 */
	private static SimpleDateFormat dateCookieGMT = new SimpleDateFormat("EEE, dd-MMM-yy HH:mm:ss z", Locale.US);
	/**
	 * Same as dateCookieGMT but with a four-digit year.
	 */
	private static SimpleDateFormat dateFtisCookieGMT = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss z", Locale.US);

	public synchronized static String currentTime() {
		return dateFm.format(new Date()).toString();
	}

	// 返回24小时制时间，如14:53
	public synchronized static String currentTimeByHour() {
		return dateFmA.format(new Date()).toString();
	}

	// 返回时间,格式为20110118120208
	public synchronized static String currentTimeToYMDHMS() {
		return dateFmYMDHMS.format(new Date()).toString();
	}

	// 将cookie 中的GMT 日期格式转成字符串
	public synchronized static String formatCookieGMTDateToStr(Date date) {
		// A null date skips formatting and returns null.
		String s = null;
		try {
			if (date != null)
				s = dateCookieGMT.format(date);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return s;
	}

	// 解析Cookie GMT 日期字符串至Date返回
	public synchronized static Date formatCookieGMTStrToDate(String s) {
		// Returns null when the string does not match the two-digit-year cookie pattern.
		Date d = null;
		try {
			d = dateCookieGMT.parse(s);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return d;
	}

	public synchronized static String formatDate(String str) {
		String strDate = "";
		try {

			// The input must be in yyyy-MM-dd HH:mm:ss form; the output is the date in the Chinese
			// year/month/day pattern, or "" on failure.
			strDate = simpleDateFormat.format(dateFm.parse(str));
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return strDate;

	}

	public synchronized static Date formatDateFromString(String strDate) {
		// Starts from the current time, so a string that fails to parse silently yields "now"
		// instead of null.
		Date date = new Date();
		try {
			date = dateFm.parse(strDate);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return date;
	}

	// 将形如yyyyMMddHHmmss的字符串转换形如yyyy-MM-dd HH:mm:ss的字符串
	public synchronized static String formatDateToFM(String str) {
		String s = "";
		try {
			Date date = dateFmYMDHMS.parse(str);
			s = dateFm.format(date);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return s;
	}

	/**
	 * @param time
	 *            以毫秒为单位
	 * @return mm:ss 格式的时间
	 */
	public synchronized static String formatForSecond(long time) {

		// The long is taken as an instant, so only its minute and second fields are printed; a
		// duration of 60 minutes or more wraps back to 00 minutes.
		return timeFm.format(time);
	}

	public synchronized static String formatFtisCookieGMTDateToStr(Date date) {
		String s = null;
		try {
			if (date != null)
				s = dateFtisCookieGMT.format(date);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return s;
	}

	public synchronized static Date formatFtisCookieGMTStrToDate(String s) {
		Date d = null;
		// The string must end with ", dd-MMM-yyyy HH:mm:ss GMT"; anything else returns null
		// without calling the parser. For example, a two-digit year such as "-25 " fails this
		// check.
		Pattern pattern = Pattern.compile(", \\d{2}\\-[A-Za-z]{3}\\-\\d{4} \\d{2}:\\d{2}:\\d{2} GMT$");
		Matcher matcher = pattern.matcher(s);
		if (matcher.find()) {
			try {
				d = dateFtisCookieGMT.parse(s);
			} catch (Exception e) {
				LogUtils.logException(e);
			}
		}
		return d;
	}

	public synchronized static Date formatGMTDate(String str) {
		Date date = null;
		try {
			date = dateGMT.parse(str);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return date;
	}

	/**
	 * 格式化时间
	 *
	 * @param time
	 *            要格式化的毫秒数
	 * @return yyyy-MM-dd HH:mm:ss 格式的时间
	 */
	public synchronized static String formatTime(long time) {
		return dateFm.format(time);
	}

	public synchronized static String formatTimeForFileName(long time) {
		return dateFmName.format(time);
	}

	/**
	 * 格式化时间
	 *
	 * @param time
	 *            要格式化的毫秒数
	 * @return yyyy-MM-dd HH:mm 格式的时间
	 */
	public synchronized static String formatTimeForMinute(long time) {
		return dateFmMin.format(time);
	}

	/**
	 * 格式化时间
	 *
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss 格式的时间字符串
	 * @return yyyy-MM-dd HH:mm 格式的时间，解析失败返回空串
	 */
	public synchronized static String formatTimeForMinute(String time) {
		String s = "";
		try {
			Date date = dateFm.parse(time);
			s = dateFmMin.format(date);
		} catch (ParseException e) {
			// Unlike most methods here, the failure is printed to the stack trace rather than
			// passed to LogUtils; the result stays "".
			e.printStackTrace();
		}
		return s;
	}

	/*
	 * 时间长度毫秒数转换为时分秒，输出00时00分00秒的格式（不含天数）
	 */
	public static String formatTimeMillisToCountDown(long time) {
		// Whole days are computed only so they can be subtracted; they never appear in the output.
		// For example, 90061000 ms is 1 day + 1 h + 1 min + 1 s and gives "01时01分01秒".
		long day = time / (24 * 60 * 60 * 1000);
		long hour = (time - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
		long min = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
		long sec = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
		// Each part below 10 gets a leading zero; an hour part is always below 24 because the days
		// were removed.
		String countDown = (hour < 10 ? "0" + hour : "" + hour) + "时" + (min < 10 ? "0" + min : "" + min) + "分"
				+ (sec < 10 ? "0" + sec : "" + sec)+"秒";
		return countDown;
	}
	
	public synchronized static String formatTimeWithFractional(long time) {
		return dateFmFrac.format(time);
	}

	public synchronized static String formatToYMD(String time) {
		String s = "";
		try {
			Date date = dateFm.parse(time);
			s = dateFYMD.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	public synchronized static String formatYMDtoMd(String str) {
		String strMd = "";
		try {

			strMd = dateMD.format(dateFm.parse(str));
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return strMd;

	}

	// 将形如yyyyMMdd的字符串转换形如yyyy-MM-dd的字符串
	public synchronized static String formatYmdDate(String str) {
		String s = "";
		try {
			Date date = dateYmd.parse(str);
			s = dateFYMD.format(date);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return s;
	}

	public synchronized static Date formatyMdhms(String strDate) {
		Date date = new Date();
		try {
			// Expects 17 digits, with milliseconds; on failure the current time is returned.
			date = dateyMdhms.parse(strDate);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
		return date;
	}

	public synchronized static String getHourMinuteByDate(long time) {
		return dateFmA.format(time).toString();
	}

	public synchronized static long getTime(String time) {
		long timeInMills = 0;
		try {
			timeInMills = dateFm.parse(time).getTime();
		} catch (ParseException e) {
			// Zero stands for any parse failure, so it cannot be told apart from a real epoch
			// timestamp.
			timeInMills = 0;
		}

		return timeInMills;

	}

	/**
	 * 比较这两个时间是否是同一天
	 */
	public static boolean isSameDay(long time1, long time2) {
		// Both calendars use the default time zone, so two instants can be on the same day in one
		// zone and on different days in another.
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(time1);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(time2);
		boolean isSameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
		boolean isSameMonth = calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
		boolean isSameDay = calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);

		return isSameYear && isSameMonth && isSameDay;
	}

	/**
	 * 计算两个时间之差，返回{时, 分, 秒}（不含天数）
	 */
	public static long[] parseTimeSpan(long time1, long time2) {
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		// time1 is treated as the earlier instant; a negative difference gives negative parts,
		// because Java integer division truncates toward zero.
		long position = time2 - time1;
		int second = 1000;
		// 3600000 and 86400000 fit in an int; multiplying them by the long day and hour values
		// promotes the products to long.
		int h = 60 * 60 * second;
		int d = 24 * h;

		day = position / d;
		hour = (position - d * day) / h;
		min = (position - d * day - h * hour) / (60 * second);
		sec = (position - d * day - h * hour - 60 * second * min) / second;
		// Only {hour, minute, second} are returned and the day count is dropped. For example,
		// time1 = 0 and time2 = 3723000 give {1, 2, 3}.
		long[] time = new long[3];
		time[0] = hour;
		time[1] = min;
		time[2] = sec;

		return time;

	}
}
