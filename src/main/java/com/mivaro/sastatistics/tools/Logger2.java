package com.mivaro.sastatistics.tools;

import android.util.Log;

/**
 * SA 统计日志；DEBUG 打开时输出 verbose / debug / info
 */
public final class Logger2 {
    private static final String TAG = "SAStatistics";
    /**
     * Only verbose, debug and info depend on this flag; warn and error always log.
     */
    public static boolean DEBUG = false;

    public static void verbose(String msg) {
        // String.valueOf makes a null message print as "null".
        if (DEBUG) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    /**
     * exception and logException are other names for error(msg, t).
     */
    public static void exception(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(String msg, Throwable t) {
        error(msg, t);
    }
}
