package com.mivaro.newstatistics.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 统计数据缓存；没有值时取到空串。append 用 "!#@#!" 连接同一键下的多条记录
 */
public class CacheStore {
    static final String SEPARATOR = "!#@#!";
    private static CacheStore instance;
    private final SharedPreferences preferences;

    private CacheStore(Context context) {
        preferences = context.getSharedPreferences("new_statistics_cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        // Only the application context is kept, so the Activity passed in is not retained.
        if (instance == null) instance = new CacheStore(context.getApplicationContext());
        return instance;
    }

    public synchronized String get(String key) {
        return preferences.getString(key, "");
    }

    public synchronized void put(String key, String value) {
        // commit() writes synchronously, so the value is stored when put returns and the calling
        // thread waits for the write.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * The read and the write share one lock, so concurrent appends don't lose records. "a" then
     * "b" stores "a!#@#!b".
     */
    public synchronized void append(String key, String value) {
        String old = get(key);
        put(key, TextUtils.isEmpty(old) ? value : old + SEPARATOR + value);
    }

    public synchronized void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
