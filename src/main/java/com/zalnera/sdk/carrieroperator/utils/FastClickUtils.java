/*
 * Throttles repeated calls: both methods share the static lastCallTime, so a call that comes too
 * soon after the last accepted call returns true and leaves that timestamp unchanged.
 */
package com.zalnera.sdk.carrieroperator.utils;

public class FastClickUtils {

	private static long lastCallTime = 0;
	private static int defaultIntervalMs = 1000;

	/**
	 * 判断是否是多次调用
	 */
	public static boolean isThrottled() {
		boolean isThrottled = false;
		long curTime = System.currentTimeMillis();
		// With the 1000 ms default, a call 800 ms after the last accepted one is throttled, while
		// one 1001 ms later passes and becomes the new reference.
		if (curTime - lastCallTime > defaultIntervalMs) {
			isThrottled = false;
			lastCallTime = curTime;
		} else {
			isThrottled = true;
		}

		return isThrottled;

	}
	
	
	/**
	 * 判断是否是多次调用
	 * @param intervalMs 间隔毫秒
	 */
	public static boolean isThrottledWithin(int intervalMs) {
		boolean isThrottled = false;
		long curTime = System.currentTimeMillis();
		if (curTime - lastCallTime > intervalMs) {
			isThrottled = false;
			lastCallTime = curTime;
		} else {
			isThrottled = true;
		}

		return isThrottled;

	}
	

}
