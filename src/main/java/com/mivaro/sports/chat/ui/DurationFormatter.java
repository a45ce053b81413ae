/*
 * Formats a count of seconds as a zero-padded hours:minutes:seconds string.
 */
package com.mivaro.sports.chat.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Duration display helper, formats a number of seconds as HH:mm:ss
 */
public class DurationFormatter {

    private static final DateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static long hours = 0L;
    private static long minutes = 0L;
    private static long seconds = 0L;

    /**
     * For example, 3725 gives 1 hour, its remainder of 125 gives 2 minutes, and 3725 % 60 gives 5,
     * so the result is "01:02:05". Hours do not wrap, so 90000 yields "25:00:00".
     */
    public static String formatDuration(long totalSeconds) {
        hours = totalSeconds / 3600;
        long remainder = totalSeconds % 3600;
        minutes = remainder / 60;
        seconds = totalSeconds % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
