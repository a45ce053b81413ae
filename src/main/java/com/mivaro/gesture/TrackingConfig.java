/*
 * Shared mutable tracking settings; startTime, set at class initialization, is the zero point for
 * recorded timestamps.
 */
package com.mivaro.gesture;

import java.math.BigInteger;

public class TrackingConfig {

	public static int sdkVersion = 9;
	
	public static BigInteger bigLimit = new BigInteger("999");
	
	public static String sessionId = "";
	
	public static long startTime = System.currentTimeMillis();
}
