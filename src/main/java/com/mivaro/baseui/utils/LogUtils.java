package com.mivaro.baseui.utils;

import android.util.Log;

/**
 * Debug and error log of the base UI code.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        // A null msg is logged as an empty line.
        Log.d(tag, msg == null ? "" : msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
