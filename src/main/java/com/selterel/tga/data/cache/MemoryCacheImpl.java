/*
 * Process-wide LRU memory cache, created lazily through getInstance under a lock on
 * MemoryCache.class. The backing LruCache is static and is built in the private constructor.
 */
package com.selterel.tga.data.cache;

import android.support.v4.util.LruCache;

public class MemoryCacheImpl implements MemoryCache {
    private static LruCache<String, Object> mLruCache;

    private static MemoryCache mMemoryCache;

    private MemoryCacheImpl() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // sizeOf is not overridden, so the limit counts entries, not kilobytes. For example, a 512
        // MB heap gives 524288 / 32 = 16384 entries.
        int cacheSize = maxMemory / 32;
        mLruCache = new LruCache<>(cacheSize);
    }

    public static MemoryCache getInstance() {
        synchronized (MemoryCache.class) {
            if (mMemoryCache == null) {
                mMemoryCache = new MemoryCacheImpl();
            }
            return mMemoryCache;
        }
    }

    @Override
    public Object get(String key) {
        Object o = null;

        try {
            o = mLruCache.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean put(String key, Object value) {
        try {
            // LruCache rejects null keys and values with an exception, so put then returns false
            // and stores nothing.
            mLruCache.put(key, value);
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }


    @Override
    public void removeApplyList(String[] keys) {
        // Missing keys are ignored. A null array or a null key throws, because nothing here
        // catches it.
        for (String key : keys) {
            mLruCache.remove(key);
        }
    }

}
