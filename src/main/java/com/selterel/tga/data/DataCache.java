package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.DiskCache;
import com.selterel.tga.data.cache.DiskCacheImpl;
import com.selterel.tga.data.cache.MemoryCache;
import com.selterel.tga.data.cache.MemoryCacheImpl;
import com.selterel.tga.data.cache.SPCache;
import com.selterel.tga.data.cache.SpCacheImpl;

/**
 * The three caches of the tga data layer: memory, preferences and disk. DataManager.init gives it
 * the application context; the preference and disk caches need it.
 */
public class DataCache {

    private static volatile DataCache sInstance;

    private final MemoryCache memoryCache;
    private final SPCache spCache;
    private final DiskCache diskCache;

    private DataCache(Context context) {
        // The memory cache is the shared MemoryCacheImpl instance, not one of its own.
        memoryCache = MemoryCacheImpl.getInstance();
        spCache = new SpCacheImpl(context);
        diskCache = new DiskCacheImpl(context);
    }

    /**
     * Package-private, so only code in this package, such as DataManager.init, can create it. Only
     * the first call builds it; later contexts are ignored.
     */
    static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new DataCache(context);
        }
    }

    public static DataCache instance() {
        // Reading before init throws, rather than returning null.
        if (sInstance == null) {
            throw new IllegalStateException("DataManager.init was not called");
        }
        return sInstance;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public SPCache getSpCache() {
        return spCache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
