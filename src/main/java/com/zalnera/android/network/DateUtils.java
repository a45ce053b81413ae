package com.zalnera.android.network;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and day tests: the video player's DateUtils, with the formatting of times in
 * milliseconds and of durations that the pages use.
 */
public class DateUtils extends com.zalnera.videoplayer.utils.DateUtils {

    protected DateUtils() {
    }

    /** A time in milliseconds in the pattern; an empty pattern gives "yyyy-MM-dd HH:mm:ss". */
    public static String getTime(long millis, String pattern) {
        String format = TextUtils.isEmpty(pattern) ? YMD_HMS_FORMAT : pattern;
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /** A duration in seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String secondToTimeString(long seconds) {
        long s = Math.max(seconds, 0);
        long hours = s / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, (s / 60) % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The days from today to the day of the time: 0 today, 1 tomorrow, -1 yesterday. */
    public static int isWhatToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        for (Calendar c : new Calendar[]{day, today}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }
}
