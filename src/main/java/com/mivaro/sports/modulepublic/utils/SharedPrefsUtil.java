package com.mivaro.sports.modulepublic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.sports.modulepublic.manager.ContextHolder;

/**
 * The sports module's shared preferences. A null context means the application context.
 */
public class SharedPrefsUtil {

    private static final String NAME = "sports_prefs";
    private static SharedPrefsUtil instance;

    private final SharedPreferences prefs;

    private SharedPrefsUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later ones are ignored. If it is null and
     * ContextHolder has none, construction throws.
     */
    public static synchronized SharedPrefsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsUtil(context != null ? context : ContextHolder.getInstance().getContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "" here, false from getBoolean and 0 from getLong.
        return prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * For switches that are on until first stored.
     */
    public boolean getBooleanDefaultTrue(String key) {
        return prefs.getBoolean(key, true);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
