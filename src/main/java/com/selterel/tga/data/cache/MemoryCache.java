/*
 * Contract for a process-wide in-memory key/value cache.
 */
package com.selterel.tga.data.cache;

/**
 * Memory cache manage
 */

public interface MemoryCache {

    Object get(String key);

    boolean put(String key, Object value);

    void removeApplyList(String[] keys);

}
