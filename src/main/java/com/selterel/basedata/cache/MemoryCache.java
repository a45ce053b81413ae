/*
 * Process-wide in-memory object store backed by an LruCache and reached through a lazily created
 * singleton; get and put swallow exceptions from the cache and return null or false instead.
 */
package com.selterel.basedata.cache;

import android.support.v4.util.LruCache;

import com.selterel.basedomain.storage.ObjectStore;

public class MemoryCache implements ObjectStore {
    private static MemoryCache instance = null;
    /**
     * Static, but assigned only in the constructor, so it exists only after the first getInstance
     * call.
     */
    private static LruCache<String, Object> cache;

    private MemoryCache() {
        // LruCache's default sizeOf counts each entry as 1, so this limit is an entry count: a 256
        // MB heap gives 268435456 / 1024 / 32 = 8192 entries.
        final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 32;
        cache = new LruCache<>(maxSize);
    }

    public static MemoryCache getInstance() {
        synchronized (MemoryCache.class) {
            if (instance == null) {
                instance = new MemoryCache();
            }
        }

        return instance;
    }


    @Override
    public Object get(String key) {
        Object object = null;

        try {
            object = cache.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public void removeKeys(String[] tags) {
        for (String tag : tags) {
            cache.remove(tag);
        }
    }

    @Override
    public boolean put(String key, Object value) {
        boolean success = true;

        try {
            // LruCache rejects a null key or value with NullPointerException, which is reported
            // here as false.
            cache.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

}
