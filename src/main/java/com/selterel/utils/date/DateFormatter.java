package com.selterel.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** Messages closer together than this share one time label. */
    private static final long MESSAGE_INTERVAL = 5 * 60 * 1000L;

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe. The pattern
        // and default locale are read each time.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** True when both times (in milliseconds) fall on the same calendar day. */
    public static boolean isSameDay(long first, long second) {
        // Both calendars use the device's default time zone, so the same pair can fall on one day
        // or two depending on that zone.
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** True when the two times (in milliseconds) are less than five minutes apart. */
    public static boolean isWithinInterval(long first, long second) {
        // abs makes the argument order irrelevant. Exactly five minutes apart counts as outside.
        return Math.abs(second - first) < MESSAGE_INTERVAL;
    }
}
