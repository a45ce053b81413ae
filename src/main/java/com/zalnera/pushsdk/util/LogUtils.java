package com.zalnera.pushsdk.util;

/**
 * Log entry point for the gateway client classes; writes through PushLogger.
 */
public class LogUtils {
	public static void log(String tag, String msg) {
		PushLogger.log(tag, msg);
	}
}
