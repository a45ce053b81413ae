/*
 * Process-wide wrapper over one private SharedPreferences file named after StatisticsProcessor's
 * canonical class name. A double-checked singleton holds one preferences object and one shared
 * editor. Writes go through saveValue, which dispatches on the value's runtime type; reads go
 * through get, which dispatches on the default's type. The list helpers store a whole list as one
 * JSON string and rewrite it on each append.
 */
package com.mivaro.sastatistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefsCache {
    private static final String PREF_NAME = StatisticsProcessor.class.getCanonicalName();
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static SharedPrefsCache instance = null;

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever they pass. A null first context leaves prefs and editor null, so every read returns
     * its default and every write only logs.
     */
    public static SharedPrefsCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefsCache.class) {
                if (instance == null) {
                    instance = new SharedPrefsCache(context);
                }
            }
        }
        return instance;
    }

    private SharedPrefsCache(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /**
     * Only String, Boolean, Float, Long and Integer values are stored. Values of other types, such
     * as Double, write nothing but are still logged, and still commit when asked.
     */
    private <T> void saveValue(String key, T value, boolean commit) {
        if (null == editor) {
            Logger2.error("Settings Editor is NULL");
            return;
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        Logger2.debug(
                new StringBuffer().append("save cover key:").append(key).append('=').append(value)
                        .toString());
        if (commit) {
            commit();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void commit() {
        if (null == editor) {
            Logger2.error("Settings Editor is NULL");
            return;
        }
        int id = Build.VERSION.SDK_INT;
        // commit writes synchronously, while apply, available from API level 9, writes to disk
        // asynchronously. Either one publishes every pending edit held by the shared editor.
        if (id < 9) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public final void removeKey(String key) {
        if (null == editor) {
            Logger2.debug("Settings Editor is NULL");
            return;
        }
        editor.remove(key);
        Logger2.debug(new StringBuffer().append("remove key:").append(key).toString());
        commit();
    }

    public final <T> void put(String key, T value) {
        this.saveValue(key, value, true);
    }
    /**
     * Performs a read-modify-write of a JSON array. Missing, empty or unparseable stored text
     * starts a new list, so a corrupt value is replaced rather than extended. Nothing is written
     * if serialization returns empty.
     */
    public final <T> void appendToList(String key,T value,Class<T> clazz){
        String data = get(key, "");
        List<T> list = GsonUtil.fromJsonList(data,clazz);
        if (list==null){
            list = new ArrayList<T>();
        }
        list.add(value);
        data = GsonUtil.toJson(list);
        if (!TextUtils.isEmpty(data)){
            this.saveValue(key, data, true);
        }
    }
    public final <T> void appendAllToList(String key,List<T> values,Class<T> clazz){
        String data = get(key, "");
        List<T> list = GsonUtil.fromJsonList(data,clazz);
        if (list==null){
            list = new ArrayList<T>();
        }
        list.addAll(values);
        data = GsonUtil.toJson(list);
        if (!TextUtils.isEmpty(data)){
            this.saveValue(key, data, true);
        }
    }
    /**
     * Queues the edit on the shared editor only. It reaches storage at the next commit, including
     * one triggered by any other put or removeKey, since all of them share one editor.
     */
    public final <T> void putWithoutCommit(String key, T value) {
        this.saveValue(key, value, false);
    }

    /**
     * The default's runtime type selects the getter, so a null default or an unsupported type
     * returns the default unchanged. For example, get(key, 0L) reads a long; if a value of another
     * type is stored under that key, SharedPreferences throws ClassCastException.
     */
    public final <T> T get(String key, T defValue) {
        T value = defValue;
        if (null == prefs) {
            Logger2.error("Settings is NULL");
            return defValue == null ? value : defValue;
        }

        if (defValue instanceof String) {
            value = (T) prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Boolean) {
            value = (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Float) {
            value = (T) Float.valueOf(prefs.getFloat(key, (Float) defValue));
        } else if (defValue instanceof Long) {
            value = (T) Long.valueOf(prefs.getLong(key, (Long) defValue));
        } else if (defValue instanceof Integer) {
            value = (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
        }
        Logger2.debug(
                new StringBuffer().append("get key:").append(key).append('=').append(value)
                        .toString());
        return value;
    }
}
