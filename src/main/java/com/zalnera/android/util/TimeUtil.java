package com.zalnera.android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the app: the video player's (VAST durations, one day passed) with the clock
 * strings and day formats of the pages.
 */
public class TimeUtil extends com.zalnera.videoplayer.utils.TimeUtil {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A playing position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForHMS(int timeMs) {
        // Negative positions show as 0. 3725000 ms gives "1:02:05" and 65000 ms gives "01:05";
        // hours do not wrap at 24.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The date as "yyyy-MM-dd HH:mm:ss". */
    public static String dateToStrLong(Date date) {
        // A new SimpleDateFormat is made per call, since that class is not safe to share between
        // threads. It uses the default time zone.
        return new SimpleDateFormat(LONG_FORMAT, Locale.getDefault()).format(date);
    }

    /** The day of a time in milliseconds as "yyyy-MM-dd". */
    public static String getSpecStringDate(long millis) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    /** The day of a time given as its milliseconds in text; null when the text holds no number. */
    public static String getSpecStringDate(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return null;
        }
        try {
            // Surrounding spaces are allowed; any other text that is not a number gives null.
            return getSpecStringDate(Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The days from the second "yyyy-MM-dd" date to the first, negative when the first is earlier. */
    public static long getDays(String date1, String date2) {
        return com.zalnera.videoplayer.utils.DateUtils.getDays(date1, date2);
    }

    /** A time in milliseconds in the given pattern. */
    public static String getTimeShort(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getStringToday() {
        return dateToStrLong(new Date());
    }

    /** A span in milliseconds in words, as "1天2小时3分钟"; under a minute gives "1分钟". */
    public static String getLeftTime(long millis) {
        // Seconds are dropped. 93780000 ms is 1563 minutes, which is 1 day, 2 hours and 3 minutes.
        // Parts that are zero are left out, so exactly one hour gives "1小时".
        long minutes = Math.max(millis, 0) / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        minutes = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (minutes > 0 || sb.length() == 0) {
            // A span under a minute, or a negative one, still shows as one minute.
            sb.append(Math.max(minutes, 1)).append("分钟");
        }
        return sb.toString();
    }

    /** Midnight of today in milliseconds. */
    public static long getStartOfToday() {
        // Local midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
