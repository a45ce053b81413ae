package com.mivaro.sports.comment.app;

import android.content.Context;

import com.mivaro.sports.modulepublic.manager.ContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * What the comment module gets from its host: the application context, a store of values kept for
 * the process, and the host's callbacks.
 */
public class AppContextHolder {

    /**
     * A single instance for the process; the store and config last as long as it does.
     */
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private final Store store = new Store();
    /**
     * Not final: the host may replace it with setConfig, unlike the store.
     */
    private Config config = new Config();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Delegates to ContextHolder; this class holds no context of its own.
        return ContextHolder.getInstance().getContext();
    }

    public Store getStore() {
        return store;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Values kept by key for the life of the process (cached responses, unsent comment text).
     */
    public static class Store {
        private final Map<String, Object> values = new HashMap<>();

        /**
         * put and putString share one map, so a key holds whatever was stored last, of any type.
         */
        public synchronized void put(String key, Object value) {
            values.put(key, value);
        }

        public synchronized void putString(String key, String value) {
            values.put(key, value);
        }

        public synchronized Object get(String key) {
            return values.get(key);
        }

        public synchronized String getString(String key) {
            Object value = values.get(key);
            // A value under the key that is not a String gives null here, not its text; use get
            // for it.
            return value instanceof String ? (String) value : null;
        }
    }

    /**
     * Callbacks into the host; the host overrides those it handles.
     */
    public static class Config {
        /**
         * Does nothing unless the host overrides it.
         */
        public void onGoldTaskReported(Context context) {
        }
    }
}
