package com.selterel.tga.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the servers' times.
 */
public class DateFormatUtil {

    /**
     * time: a Unix time in seconds or in milliseconds, as text; text that is no number is
     * returned as it is.
     */
    public static String format(String time, String pattern) {
        long value;
        try {
            // Null and non-numeric text both end in the catch; null gives an empty string.
            value = Long.parseLong(time.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return time == null ? "" : time;
        }
        // Times before 1973 in milliseconds are taken as seconds.
        if (value < 100000000000L) {
            value *= 1000L;
        }
        // A new SimpleDateFormat on each call, since that class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(value));
    }
}
