package com.selterel.tga.data.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONArray;

/**
 * Files kept on disk under a key, each with an optional lifetime in seconds.
 */
public interface DiskCache {

    /**
     * Removes every entry, whatever its lifetime.
     */
    void clear();

    Bitmap getAsBitmap(String key);

    <T> T getAsGson(String key, Class<T> type);

    <T> T getAsGson(String key, Type type);

    /**
     * Gives back what a put of a Serializable stored under the key.
     */
    Object getAsObject(String key);

    Object getAsObject(String key, Object defaultValue);

    String getAsString(String key);

    String getAsString(String key, String defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(Context context, String key, boolean defaultValue);

    /**
     * The only put of a value type that takes no lifetime argument.
     */
    void put(String key, Bitmap value);

    void put(String key, JSONArray value, int saveTime);

    void put(String key, Serializable value, int saveTime);

    void put(String key, Serializable value);

    void put(String key, String value);

    void put(String key, String value, int saveTime);

    /**
     * The value is stored as its Gson JSON and read back with getAsGson.
     */
    void putAsGson(String key, Object value, int saveTime);

    void putAsGson(String key, Object value);

    void clearData(String type);
}
