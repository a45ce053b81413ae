package com.zalnera.videoplayer.utils;

import android.text.TextUtils;

/**
 * Time helpers of the ad code.
 */
public class TimeUtil {

    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /** Seconds of a VAST duration "hh:mm:ss" (also "mm:ss" or "ss"; a fraction is dropped); 0 when unreadable. */
    public static int getSeconds(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        int seconds = 0;
        try {
            // Each part multiplies the total so far by 60: "01:02:03" gives (1*60+2)*60+3 = 3723.
            for (String part : duration.trim().split(":")) {
                // A fraction is cut off, not rounded, so "00:00:05.9" gives 5.
                int dot = part.indexOf('.');
                seconds = seconds * 60 + Integer.parseInt(dot >= 0 ? part.substring(0, dot) : part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /** True when more than a day has passed since the given time (ms). */
    public static boolean longerThanOneDay(long time) {
        // Exactly 24 h is not longer. A time in the future gives false.
        return System.currentTimeMillis() - time > ONE_DAY;
    }
}
