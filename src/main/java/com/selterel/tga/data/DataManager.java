package com.selterel.tga.data;

import android.content.Context;

import com.selterel.tga.data.cache.AccountCache;

/**
 * Entry to the tga data layer: init with the application context once, then the account cache
 * and the other caches are read through it.
 */
public class DataManager {

    private static volatile DataManager sInstance;

    private final AccountCache accountCache;

    private DataManager(Context context) {
        accountCache = new AccountCacheImpl(context);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            // The application context is kept where there is one, so no screen is held by the
            // caches; otherwise the given context.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // DataCache is set up before the account cache is built.
            DataCache.init(app);
            sInstance = new DataManager(app);
        }
    }

    public static DataManager instance() {
        // Reading before init throws, rather than returning null.
        if (sInstance == null) {
            throw new IllegalStateException("DataManager.init was not called");
        }
        return sInstance;
    }

    public AccountCache getAccountCache() {
        return accountCache;
    }
}
