/*
 * Static logging front for android.util.Log. Verbose, debug and info go out only while the public
 * DEBUG flag is true; warnings and errors always go out. Each message passes through
 * String.valueOf, so null prints "null", and the one-argument forms use the tag "EPA".
 */
package com.mivaro.mobile.epa.kits.utils;

import android.util.Log;

/**
 * Log output of the wallet kits; debug output only while DEBUG is set. clickTrack reports a click
 * event to the statistics SDK.
 */
public class LogUtils {
    public static boolean DEBUG = false;
    private static final String DEFAULT_TAG = "EPA";

    public static String makeLogTag(Class<?> cls) {
        // The tag is the class's simple name, e.g. "LogUtils".
        return cls.getSimpleName();
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(Throwable e) {
        // Logs under "EPA" with the fixed message "exception" and the stack trace.
        logException(e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logException(Throwable e) {
        Log.e(DEFAULT_TAG, "exception", e);
    }

    /** Click statistics: event id and label. */
    public static void clickTrack(String eventId, String label) {
        // Any Throwable from the statistics call is caught and logged, so a tracking failure never
        // reaches the caller.
        try {
            StatisticsProcessorUtil.setCustomEventOnClick(eventId, label);
        } catch (Throwable t) {
            logException(t);
        }
    }
}
