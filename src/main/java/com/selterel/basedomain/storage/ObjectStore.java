package com.selterel.basedomain.storage;

/**
 * Raw key/value storage; put reports success as a boolean.
 */
public interface ObjectStore {

    boolean put(String key, Object value);

    Object get(String key);

    void removeKeys(String[] keys);
}
