/*
 * Wraps one private SharedPreferences file in a process-wide singleton built from the application
 * context, so holding it does not keep an Activity alive. All writes go through a single shared
 * editor and are committed synchronously before each put method returns.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装对SharePreference的操作
 */
public class PrefsStore {
    private static PrefsStore instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("__com.zalnera.sdk.carrieroperator__", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit() writes to disk on the calling thread, and its boolean result is ignored here.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
