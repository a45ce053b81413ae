/*
 * Parses the string with Boolean.parseBoolean, which gives true only for "true" in any letter
 * case.
 */
package com.zalnera.sdk.carrieroperator.utils;

/**
 * @see Boolean#parseBoolean(String)
 * 
 */
public class BooleanParser {
	
	public static boolean parseBooleanOrDefault(String string, boolean defaultBoolean) {
		try {
			return Boolean.parseBoolean(string);
		} catch (Exception e) {
			// ignore
			return defaultBoolean;
		}
		
	}

}
