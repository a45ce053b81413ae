package com.selterel.tga.data.cache;

/**
 * Key/value access to app preferences, with reads that take defaults.
 */
public interface SPCache {
    boolean getBoolean(String key);
    long getLong(String key, long defValue);
    String getString(String key, String defValue);
    void put(String key, Object value);
    void putApply(String key, Object value);
    void remove(String key);
}
