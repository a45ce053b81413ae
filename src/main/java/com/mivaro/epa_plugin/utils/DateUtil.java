/*
 * Formats dates and epoch milliseconds as text using shared, class-wide SimpleDateFormat patterns.
 * SimpleDateFormat keeps mutable state, so the two public formatters are static synchronized and
 * calls through them run one at a time on the class lock.
 */
package com.mivaro.epa_plugin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");

	static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");

	static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	static SimpleDateFormat dashDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	
	static SimpleDateFormat minuteSecondFormat = new SimpleDateFormat(
			"mm:ss");

	private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"yyyy年MM月dd日");

	/**
	 * Locale.US keeps weekday and month abbreviations in English whatever the device locale, and z
	 * appends the default time zone's short name.
	 */
	static SimpleDateFormat httpDateFormat = new SimpleDateFormat(
			"EEE, dd-MMM-yy HH:mm:ss z", Locale.US);

	public static synchronized String formatDateTime(long time) {
		return dateTimeFormat.format(time);
	}

	public static synchronized String formatHttpDate(Date date) {
		// Returns null both for a null date and when formatting throws; the exception is logged at
		// debug level first.
		if (date == null)
			return null;

		try {
			return httpDateFormat.format(date);
		} catch (Exception ex) {
			Logger2.logDebugException(ex);
			return null;
		}
	}
}
