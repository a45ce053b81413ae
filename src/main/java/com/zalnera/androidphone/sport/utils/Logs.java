/*
 * Writes exceptions to the Android error log under a tag naming the calling class, method and
 * line, but only when isDebug is true.
 */
package com.zalnera.androidphone.sport.utils;

import android.util.Log;

public class Logs {
    public static void log(Exception e) {
        if (isDebug()) {
            Log.e(buildTag(), e.getMessage(), e);
        }
    }

    public static boolean isDebug() {
        // Fixed to false, so log() writes nothing.
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////

    private static String buildTag() {
        String TAG = "***";
        try {
            Exception exp = new LogException();
            if (exp.getStackTrace() != null && exp.getStackTrace().length > 2) {
                StackTraceElement e = exp.getStackTrace()[2];
                String className = e.getClassName();
                int lastDotIndex = className.lastIndexOf(".");
                if (lastDotIndex > 0) {
                    className = className.substring(lastDotIndex + 1);
                }
                TAG = "##>>>app-sport: " + className + "_" + e.getMethodName() + "_" + e.getLineNumber();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return TAG;
    }

    private static class LogException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
