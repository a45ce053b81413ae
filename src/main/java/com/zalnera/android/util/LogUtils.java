/*
 * Logging facade in which only the error methods act, passing text to AppLogManager with code 8;
 * the other levels do nothing. printStackTrace writes a few caller frames to Logcat at info level.
 */
package com.zalnera.android.util;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.util.log.AppLogManager;

public class LogUtils {

    private static class LogException extends Exception {

        private static final long serialVersionUID = 1L;
    }

    public static int LOG_LEVEL = 1;

    public static void debug(String msg) {
    }

    public static void info(String msg) {
    }

    public static void info(String format,Object ... args) {
    }

    public static void warn(String msg) {
    }

    public static void error(String msg) {
        AppLogManager.getInstance().invokeMethod(8, msg);
    }

    public static void error(String msg, Throwable   th) {
        // The throwable is added through its toString, so only its class and message are logged,
        // not its stack.
        AppLogManager.getInstance().invokeMethod(8, msg + ", throws: " + th);
    }

    public static void verbose(String msg) {
    }
    
    public static void printStackTrace(String tag){
    	 if (TextUtils.isEmpty(tag))
    		 tag = "Method Called Trace";
         StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
         // Indices 3 to 5 inclusive skip the innermost frames, which include this method, and log
         // at most three callers.
         for (int i = 3;i<stackTraceElements.length&&i<=5;i++){
        	 Log.i(tag,stackTraceElements[i].toString());
         }
     }
}
