package com.mivaro.baseui.utils;

import android.util.Log;

/**
 * Info log of the base UI code.
 */
public class LogUtils2 {

    public static void log(String tag, String msg) {
        // A null msg is logged as empty text in both methods.
        Log.i(tag, msg == null ? "" : msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
