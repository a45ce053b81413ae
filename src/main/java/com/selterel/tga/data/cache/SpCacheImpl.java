/*
 * Preferences cache that forwards each call to one SPStorageUtil instance, obtained from the
 * context at construction. Reads return the stored value or the given default.
 */
package com.selterel.tga.data.cache;

import android.content.Context;

public class SpCacheImpl implements SPCache {
    private final SPStorageUtil spStorageUtil;

    public SpCacheImpl(Context context) {
        spStorageUtil = SPStorageUtil.get(context);
    }

    @Override
    public boolean getBoolean(String key) {
        return spStorageUtil.getAsBoolean(key);
    }

    @Override
    public long getLong(String key, long defValue) {
        return spStorageUtil.getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return spStorageUtil.getAsString(key, defValue);
    }

    @Override
    public void put(String key, Object value) {
        // Both put and putApply call SPStorageUtil.putApply, so the two methods behave the same.
        spStorageUtil.putApply(key, value);
    }

    @Override
    public void putApply(String key, Object value) {
        spStorageUtil.putApply(key, value);
    }

    @Override
    public void remove(String key) {
        spStorageUtil.remove(key);
    }
}
