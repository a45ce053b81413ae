package com.mivaro.sports.modulepublic.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context for code that has no context of its own, and a small in-memory
 * cache of responses.
 */
public class ContextHolder {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context context;
    private final CacheManager cacheManager = new CacheManager();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps only the application context, so no activity is held; a null argument throws.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Falls back to the running application when init was not called.
     */
    @SuppressLint("PrivateApi")
    public Context getContext() {
        if (context == null) {
            try {
                // A found application is kept, so the lookup stops once it succeeds; any failure
                // returns null.
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    /**
     * Responses kept by key for the life of the process.
     */
    public static class CacheManager {
        /**
         * Entries are never removed; both methods lock, so threads may share the cache.
         */
        private final Map<String, Object> cache = new HashMap<>();

        public synchronized void put(String key, Object value) {
            cache.put(key, value);
        }

        public synchronized Object get(String key) {
            return cache.get(key);
        }
    }
}
