/*
 * Checks app IDs against fixed integer sets; the String overloads return false for null or empty
 * text and otherwise parse the text before comparing.
 */
package com.zalnera.androidphone.apputil;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

public abstract class AppIdUtil {

    public static String downloadUrl = "http://download.example/android/app.apk";

	public static boolean isKnownAppId(int appId) {
		boolean result = false;
		switch (appId) {
		case 211231:
		case 211241:
		case 211240:
			result = true;
			break;
		}
		return result;
	}

	public static boolean isKnownAppId(String appId) {
		boolean result = false;
		if (!TextUtils.isEmpty(appId)) {
			// -1 is the parse fallback and is not a listed ID, so text that falls back yields
			// false.
			int appid = ParseUtil.parseInt(appId,-1);
		    result = isKnownAppId(appid); 
		}
		return result;
	}

	public static boolean isSpecialAppId(int appId) {
		boolean result = false;
		switch (appId) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 75099:
		case 210784:
			result = true;
			break;
		}
		return result;
	}
	
	/**
	 * True only when the text parses to 211297; the int overload's list is not consulted.
	 */
	public static boolean isSpecialAppId(String appId) {
		boolean result = false;
		if (!TextUtils.isEmpty(appId)) {
			int id = ParseUtil.parseInt(appId, -1);
			result = id == 211297;
		}
		return result;
	}

}
