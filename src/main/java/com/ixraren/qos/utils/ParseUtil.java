/*
 * Converts strings into booleans, numbers and dates, and dates or epoch milliseconds into text,
 * through static helpers that keep no state. Each numeric and boolean parser has a one-argument
 * form that passes a default of 0 or false to a two-argument form. The two-argument form returns
 * that default when parsing throws, and logs through LogUtil.e in every parser except parseInt.
 * The date helpers build a new SimpleDateFormat on each call and return null when it fails.
 */
package com.ixraren.qos.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ParseUtil {
	
	// UTC Time
	// Sun Feb 08 14:19:27 2015 UTC
	public static String getUTCTimeString(long time) {
		
		// Setting the GMT zone after the millis keeps the instant and makes the field reads below
		// return GMT values; for example, time 0 gives "Thu Jan 01 00:00:00 1970 UTC".
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the minus one when indexing the names.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		String[] weekDaysName = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		
		int day  = calendar.get(Calendar.DAY_OF_MONTH);
		// MONTH is zero-based, so it indexes monthNames directly.
		int month = calendar.get(Calendar.MONTH);
		String monthName = "";
		String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		monthName = monthNames[month];

		int hour = 0;
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		
		int minute = 0;
		minute = calendar.get(Calendar.MINUTE);
		
		int second = 0;
		second = calendar.get(Calendar.SECOND);
		
		int year = calendar.get(Calendar.YEAR);
		
		// Day, hour, minute and second are zero-padded to two digits by hand, while the year is
		// printed as is.
		String utcTime = String.format("%s %s %s %s:%s:%s %s UTC", weekDaysName[dayOfWeek-1], monthName,
				day < 10 ? ("0" + day) : (day+""),
				hour < 10 ? ("0" + hour) : (hour+""),
				minute < 10 ? ("0" + minute) : (minute+""),
				second < 10 ? ("0" + second) : (second+""),
				year);
		
		return utcTime;
	}
	
	public static boolean parseBoolean(String data) {
		return parseBoolean(data, false);
	}
	
	public static boolean parseBoolean(String data, boolean defaultValue){
		boolean value = defaultValue;
		try{
			value = Boolean.parseBoolean(data);
		}catch(Exception e){	
			LogUtil.e("parseBoolean Exception: " + e.toString());
		}

		return value;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static Date parseDate(String data, String format) {
		
		Date date = null;
		try{
			// The pattern is applied with the default locale and time zone, and a bad pattern or
			// unparseable text both end in a null result.
			DateFormat df = new SimpleDateFormat(format);
			date = df.parse(data);
		}catch(Exception e){	
			LogUtil.e("parseDate Exception: " + e.toString());
		}

		return date;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String parseDateToString(Date date, String format) {
		String dateString = null;
		try {
			DateFormat df = new SimpleDateFormat(format);
			dateString = df.format(date);
		} catch (Exception e) {
			LogUtil.e("parseDateToString Exception: " + e.toString());
		}
		
		return dateString;
	}
	
	public static double parseDouble(String doubleString){
		return parseDouble(doubleString, 0);
	}
	
	public static double parseDouble(String doubleString, double defaultValue){
		double value = defaultValue;
		try{
			// A null string makes Double.parseDouble throw, so null also yields the default.
			value = Double.parseDouble(doubleString);
		}catch(Exception e){	
			LogUtil.e("parseDouble Exception: " + e.toString());
		}

		return value;
	}
	
	public static float parseFloat(String floatString){
		return parseFloat(floatString, 0);
	}
	
	public static float parseFloat(String floatString, float defaultValue){
		float value = defaultValue;
		try{
			value = Float.parseFloat(floatString);
		}catch(Exception e){	
			LogUtil.e("parseFloat Exception: " + e.toString());
		}

		return value;
	}
	
	public static int parseInt(String intString){
		return parseInt(intString, 0);
	}
	
	public static int parseInt(String intString, int defaultValue){
		int value = defaultValue;
		// Null or empty input returns the default before parsing, and later failures are kept
		// silent, unlike the other parsers.
		if(intString == null || intString.isEmpty()) return value;
		try{
			value = Integer.parseInt(intString);
		}catch(Exception e){	
			// keep the default value, without logging
		}

		return value;
	}
	
	public static long parseLong(String longString){
		return parseLong(longString, 0);
	}
	
	public static long parseLong(String longString, long defaultValue){
		long value = defaultValue;
		try{
			value = Long.parseLong(longString);
		}catch(Exception e){	
			LogUtil.e("parseLong Exception: " + e.toString());
		}

		return value;
	}
}
