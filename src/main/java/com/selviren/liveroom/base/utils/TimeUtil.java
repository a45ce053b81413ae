package com.selviren.liveroom.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the room servers: their dates come as "/Date(milliseconds)/", and the offset between
 * the server clock and this device's is kept from the last answer that carried a timestamp.
 */
public class TimeUtil {
    /**
     * Server time minus device time, in ms.
     */
    private static long timeOff = 0;

    /**
     * @param timestamp the server's time, in s (10 digits) or ms
     */
    public static void adjustTimeOff(long timestamp) {
        // Ten digits or fewer is taken as seconds: 1490000000 (10 digits) becomes 1490000000000
        // ms, while a 13-digit ms value is kept.
        if (String.valueOf(timestamp).length() <= 10) {
            timestamp *= 1000;
        }
        // The offset is replaced, not averaged, so the last answer wins, and the network delay of
        // that answer is part of it.
        timeOff = timestamp - System.currentTimeMillis();
    }

    public static long getServerTime() {
        // A change of the device clock after the last adjust shifts this result as well.
        return System.currentTimeMillis() + timeOff;
    }

    /**
     * @return the device time in s
     */
    public static long getCurrTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getCurrTimeMs() {
        return System.currentTimeMillis();
    }

    /**
     * @return now in the servers' date form, "/Date(ms)/"
     */
    public static String formatCurTime() {
        return "/Date(" + System.currentTimeMillis() + ")/";
    }

    /**
     * @return the digits of a "/Date(ms)/" date ("/Date(1490000000000+0800)/" gives
     * "1490000000000"); a text without "(" is returned as it is
     */
    public static String spliteTime(String date) {
        if (date == null) {
            return null;
        }
        int start = date.indexOf('(');
        if (start < 0) {
            return date;
        }
        int end = start + 1;
        // Takes the digits after "(", allowing one leading minus, and stops at the first other
        // character, so "+0800" is dropped; "/Date()/" gives "".
        while (end < date.length() && (Character.isDigit(date.charAt(end)) || (end == start + 1 && date.charAt(end) == '-'))) {
            end++;
        }
        return date.substring(start + 1, end);
    }

    /**
     * @return "HH:mm" of the given ms
     */
    public static String getTimeShort(long timeMs) {
        // A new SimpleDateFormat on every call, because an instance is not safe to share between
        // threads.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * @return "yyyy-MM-dd HH:mm" of the given ms
     */
    public static String getStandardTime(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * @return the seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"
     */
    public static String getElapsedTime(int seconds) {
        // Hours are not wrapped at 24: 90000 gives "25:00:00".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
