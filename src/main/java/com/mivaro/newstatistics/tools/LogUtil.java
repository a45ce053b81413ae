package com.mivaro.newstatistics.tools;

import android.util.Log;

/**
 * 统计 SDK 日志；debugEnabled 打开时输出 debug / info
 */
public class LogUtil {
    private static final String TAG = "newstatistics";
    public static boolean debugEnabled = false;

    public static void debug(String msg) {
        // String.valueOf turns a null message into "null" instead of throwing.
        if (debugEnabled) Log.d(TAG, String.valueOf(msg));
    }

    /**
     * The context is ignored.
     */
    public static void debug(android.content.Context context, String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        if (debugEnabled) Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Warnings ignore debugEnabled and are always logged.
     */
    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
