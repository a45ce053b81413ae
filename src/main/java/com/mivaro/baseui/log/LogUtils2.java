package com.mivaro.baseui.log;

import android.util.Log;

/**
 * Log of the base UI code.
 */
public class LogUtils2 {

    public static void log(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
