/*
 * Thin static wrappers over Android SharedPreferences. The typed getters and setters take a
 * preferences file name and a key, and open that file in private mode. Getters return the stored
 * value or the caller's default. Setters put a single value and commit it before returning.
 * getEditor and getPreferences instead work on the app's default preferences file, not on a
 * caller-named one.
 */
package com.zalnera.download.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesUtils {
	/**
	 * The private constructor keeps this a static-only helper.
	 */
	private PreferencesUtils() {
	}

	/**
	 * A fresh editor is returned on every call, and nothing it holds is saved until the caller
	 * runs commit or apply on it.
	 */
	public static SharedPreferences.Editor getEditor(Context content) {
		return PreferenceManager.getDefaultSharedPreferences(content).edit();
	}

	/**
	 * The overload is chosen by the type of the default value. Reading a key stored under another
	 * type makes SharedPreferences throw ClassCastException; for example, a key written with
	 * putInt and read with a long default fails.
	 */
	public static int getPreference(Context content, String settingName, String strKey, int defaultValue) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		return settingPreferences.getInt(strKey, defaultValue);
	}

	public static long getPreference(Context content, String settingName, String strKey, long defaultValue) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		return settingPreferences.getLong(strKey, defaultValue);
	}

	public static String getPreference(Context content, String settingName, String strKey, String defaultValue) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		return settingPreferences.getString(strKey, defaultValue);
	}

	public static boolean getPreference(Context content, String settingName, String strKey, boolean defaultValue) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		return settingPreferences.getBoolean(strKey, defaultValue);
	}

	/**
	 * Returns the default preferences object itself, so callers can read or register listeners on
	 * the same file getEditor edits.
	 */
	public static SharedPreferences getPreferences(Context content) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(content);
		return settings;
	}

	/**
	 * Each setter opens its own editor and calls commit, which writes synchronously before
	 * returning. Calling it on the main thread therefore blocks for the disk write, and setting
	 * two keys this way costs two separate writes.
	 */
	public static void setPreferences(Context content, String settingName, String strKey, int value) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPreferences.edit();
		editor.putInt(strKey, value);
		editor.commit();
	}

	public static void setPreferences(Context content, String settingName, String strKey, long value) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPreferences.edit();
		editor.putLong(strKey, value);
		editor.commit();
	}

	public static void setPreferences(Context content, String settingName, String strKey, String strvalue) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPreferences.edit();
		editor.putString(strKey, strvalue);
		editor.commit();
	}

	public static void setPreferences(Context content, String settingName, String strKey, boolean strvalue) {
		SharedPreferences settingPreferences = content.getSharedPreferences(settingName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingPreferences.edit();
		editor.putBoolean(strKey, strvalue);
		editor.commit();
	}
}
