/*
 * Logs messages with a tag taken from the calling frame. Every message is also passed to FileCache
 * via record(8, …); logcat output is added only while debugEnabled is true. debugEnabled is set by
 * init when the "MeasureSpeed" tag is loggable at DEBUG, or by enableDebug.
 */
package com.ixraren.net.util;

import android.util.Log;

public class Logger2 {
	private static boolean debugEnabled = false;

	/**
	 * Turns on logcat output when the "MeasureSpeed" tag is loggable at DEBUG.
	 */
	public static void init() {
		if (Log.isLoggable("MeasureSpeed", Log.DEBUG))
			debugEnabled = true;
	}

	public static void enableDebug() {
		debugEnabled = true;
	}

	public static void log(String log) {
		if (debugEnabled)
			Log.e(callerTag(), log);
		// Recorded to FileCache whether or not debug output is on.
		FileCache.getInstance().record(8, log);
	}

	public static void logError(String message, Throwable e) {
		if (debugEnabled)
			Log.e(callerTag(), message, e);
		FileCache.getInstance().record(8, message+", throws: "+e);
	}

	/**
	 * Builds a tag of the form SimpleClassName_method_line from the caller's stack frame.
	 */
	public static String callerTag() {
		String tag = "***";
		try {
			Exception exception = new Exception();
			// Frame 0 is callerTag and frame 1 is log or logError, so frame 2 is the code that
			// logged.
			if (exception.getStackTrace() != null && exception.getStackTrace().length > 2) {
				StackTraceElement caller = exception.getStackTrace()[2];
				String className = caller.getClassName();
				int index = className.lastIndexOf(".");
				if (index > 0)
					className = className.substring(index + 1);
				tag = className + "_" + caller.getMethodName() + "_" + caller.getLineNumber();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return tag;
	}

}
