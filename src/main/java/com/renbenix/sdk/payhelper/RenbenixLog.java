/*
 * Wraps android.util.Log so that each message is written only when SdkConfig2.isDebug() returns
 * true; the methods without a tag parameter log under RENBENIX_.
 */
package com.renbenix.sdk.payhelper;

import android.util.Log;

import com.renbenix.sdk.config.SdkConfig2;

/**
 * 日志工具类
 */
public class RenbenixLog {
	private static final int PREFIX_LENGTH = "RENBENIX_".length();

	public static void debug(String msg) {
		if (SdkConfig2.isDebug()) {
			Log.d("RENBENIX_", msg);
		}
	}

	public static void debugWithTag(String tag, String msg) {
		// Unlike the other methods, this one also skips a null message.
		if (SdkConfig2.isDebug() && (msg != null)) {
			Log.d(tag, msg);
		}
	}

	public static void errorTrace(Throwable tr) {
		if (SdkConfig2.isDebug()) {
			// The message is empty, so only the throwable's stack trace carries content.
			Log.e("RENBENIX_", "", tr);
		}
	}

	public static void error(String msg) {
		if (SdkConfig2.isDebug()) {
			Log.e("RENBENIX_", msg);
		}
	}

	public static void errorWithTag(String tag, String msg) {
		if (SdkConfig2.isDebug()) {
			Log.e(tag, msg);
		}
	}
	
	public static void infoWithTag(String tag, String msg) {
		if (SdkConfig2.isDebug()) {
			Log.i(tag, msg);
		}
	}
}
