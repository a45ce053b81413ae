package android.pplive.media.util;

import android.util.Log;

/**
 * Log helpers of the player SDK; every line goes out under one tag.
 */
public class LogUtils {
	/**
	 * Every line uses one tag, so all the SDK's log output can be filtered by it.
	 */
	private static final String TAG = "pplive/MeetSDK";

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void error(String message, Throwable throwable) {
		// The throwable's stack trace goes into the log line.
		Log.e(TAG, message, throwable);
	}
}
