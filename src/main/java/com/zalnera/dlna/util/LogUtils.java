/*
 * Sends all SDK log output to Android's Log under one fixed tag, with the message as given.
 */
package com.zalnera.dlna.util;

import android.util.Log;

public class LogUtils {
	
	final private static String TAG = "Cling dlna SDK ";
	
	public static void debug(String message){
		Log.d(TAG, message);
	}
	
	public static void error(String message){
		Log.e(TAG, message);
	}

	public static void error(String message,Throwable throwable){
		Log.e(TAG, message, throwable);
	}
	
	public static void info(String message){
		Log.i(TAG, message);
	}

	public static void warn(String message){
		Log.w(TAG, message);
	}
	
}
