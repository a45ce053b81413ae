package com.ixraren.thridapp.tools;

import android.util.Log;

/**
 * Log of the third-party login helpers, under one tag.
 */
public class LogTool
{
    private static final String TAG = "SNThirdApp";

    public static void printLogD(String msg)
    {
        // A null message is logged as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printLogE(String msg)
    {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printLogE(Throwable e)
    {
        // Passing e as the last argument adds its stack trace to the log.
        Log.e(TAG, String.valueOf(e), e);
    }
}
