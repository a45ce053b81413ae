package com.zalnera.videoplayer.utils;

import android.util.Log;

/**
 * Log output of the video SDK, under one tag.
 */
public class LogUtils {

    private static final String TAG = "pptv_sdk";

    public static void debug(String msg) {
        // String.valueOf turns a null message into "null", because Log rejects a null msg.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable th) {
        Log.e(TAG, String.valueOf(msg), th);
    }
}
