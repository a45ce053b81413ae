package com.mivaro.sports.comment.util;

import android.util.Log;

/**
 * Error log of the comment screens.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        // A null message becomes "" before it reaches Log.e.
        Log.e(tag, msg == null ? "" : msg);
    }
}
