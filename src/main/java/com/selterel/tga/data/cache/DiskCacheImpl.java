/*
 * Disk cache that passes every DiskCache call through to a single ACache instance, obtained from
 * the context when the object is built. Values are stored by string key as bitmaps, strings, JSON
 * arrays, Serializable objects or Gson-serialized objects. Each of these kinds also has a typed
 * read method, some with defaults. The overloads with saveTime pass that number straight to
 * ACache, and the others call ACache without one. No state is held here beyond the shared ACache
 * reference.
 */
package com.selterel.tga.data.cache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONArray;

public class DiskCacheImpl implements DiskCache {

    private final ACache aCache;

    public DiskCacheImpl(Context context) {
        // ACache.get(context) provides the backing store, so clear and remove act on whatever that
        // store holds.
        aCache = ACache.get(context);
    }

    @Override
    public void clear() {
        aCache.clear();
    }

    @Override
    public Bitmap getAsBitmap(String key) {
        return aCache.getAsBitmap(key);
    }

    @Override
    public <T> T getAsGson(String key, Class<T> type) {
        return aCache.getAsGson(key, type);
    }

    @Override
    public <T> T getAsGson(String key, Type type) {
        return aCache.getAsGson(key, type);
    }

    @Override
    public Object getAsObject(String key) {
        return aCache.getAsObject(key);
    }

    @Override
    public Object getAsObject(String key, Object defaultValue) {
        return aCache.getAsObject(key, defaultValue);
    }

    @Override
    public String getAsString(String key) {
        return aCache.getAsString(key);
    }

    @Override
    public String getAsString(String key, String defaultValue) {
        return aCache.getAsString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key) {
        return false;
    }

    @Override
    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return false;
    }

    @Override
    public void put(String key, Bitmap value) {
        aCache.put(key, value);
    }

    @Override
    public void put(String key, JSONArray value, int saveTime) {
        aCache.put(key, value, saveTime);
    }

    @Override
    public void put(String key, Serializable value, int saveTime) {
        aCache.put(key, value, saveTime);
    }

    @Override
    public void put(String key, Serializable value) {
        aCache.put(key, value);
    }

    @Override
    public void put(String key, String value) {
        aCache.put(key, value);
    }

    @Override
    public void put(String key, String value, int saveTime) {
        aCache.put(key, value, saveTime);
    }

    @Override
    public void putAsGson(String key, Object value, int saveTime) {
        aCache.putAsGson(key, value, saveTime);
    }

    @Override
    public void putAsGson(String key, Object value) {
        aCache.putAsGson(key, value);
    }

    @Override
    public void clearData(String type) {
        aCache.remove(type);
    }


}
