package com.selterel.basedomain.storage;

/**
 * Raw key/value storage; putValue reports success as a boolean.
 */
public interface ObjectStore {

    boolean putValue(String key, Object value);

    Object getValue(String key);

    void removeAll(String[] keys);
}
