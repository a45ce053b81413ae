/*
 * Basic key/value local storage: key checks, object writes, and long and string reads with
 * defaults.
 */
package com.selterel.basedomain.storage;

/**
 * @desc 简易本地存储
 */

public interface SimpleStore {

    boolean hasKey(String key);

    void storeObject(String key, Object value);

    void storeTransient(String key, Object value);

    /**
     * The default is returned when no value can be read for the key.
     */
    long getLong(String key, long defValue);

    String getString(String key, String defVal);
}
