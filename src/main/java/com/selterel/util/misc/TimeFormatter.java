/*
 * Static helpers that give the current time, format epoch seconds as a clock time and pull a
 * number out of text.
 */
package com.selterel.util.misc;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormatter extends DateUtils {

	public static Long getCurrentMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}

	public static String formatHourMinute(long seconds) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// Takes seconds, not milliseconds, and formats in the default time zone, so 0 gives 00:00
		// only where that zone is UTC.
		return sdf.format(new Date(seconds * 1000));
	}


	public static String extractNumber(String string) {
		try {
			// Finds the first run of 2 to 13 digits, with an optional leading minus: "id-12345x"
			// gives "-12345", and a lone digit gives null. A null string ends in the caught
			// exception, so the result is null.
			Pattern pattern = Pattern.compile("-?\\d{2,13}");
			Matcher matcher = pattern.matcher(string);
			if (matcher.find()) {
				return matcher.group();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
