package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wallet kits' shared preferences.
 */
public class PreferencesUtils {
    private static final String NAME = "epa_kits_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit writes before returning and reports success, unlike apply.
        return getEditor(context).putBoolean(key, value).commit();
    }
}
