package com.selterel.tga.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tga preference file: static getters and savers by context, and an instance view of the same
 * file for SpCacheImpl. The "Apply" savers write asynchronously, the others commit at once.
 */
public class SPStorageUtil {

    private static final String SP_NAME = "tga_sp_storage";

    private final SharedPreferences sp;

    /**
     * Every instance reads the same file through the application context.
     */
    private SPStorageUtil(Context context) {
        sp = prefs(context);
    }

    public static SPStorageUtil get(Context context) {
        // Makes a new wrapper on each call; the platform keeps one SharedPreferences object per
        // file name, so all wrappers see the same data.
        return new SPStorageUtil(context);
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context lets any context, activity or service, reach the
        // same file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // The platform throws ClassCastException when the key holds a value of another type.
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit writes on the calling thread and waits for the disk; its result is not checked.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void saveIntApply(Context context, String key, int value) {
        // apply returns at once and writes in the background. A read right after it already sees
        // the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void saveStringApply(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    public boolean getAsBoolean(String key) {
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public String getAsString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * Stores the value under its own type; any other object is stored as its string form.
     */
    public void putApply(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Any other type, such as a Double of 1.5, is stored as the string "1.5" and must be
            // read back with getAsString.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
