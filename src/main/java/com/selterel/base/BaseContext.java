package com.selterel.base;

import android.content.Context;

import com.selterel.basedata.cache.AppDataStore;
import com.selterel.basedata.cache.PrefsStore;

/**
 * The host's context and stores as {@link EventTracker#init} sets them.
 */
public class BaseContext {
    private static final BaseContext instance = new BaseContext();

    private Context context;
    private AppDataStore cache;

    public static BaseContext getInstance() {
        return instance;
    }

    /**
     * Package-private, so only classes of this package can set them; a later call replaces both.
     */
    void init(Context context, AppDataStore cache) {
        this.context = context;
        this.cache = cache;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The host's data store; until the host set one, the store of the context.
     */
    public AppDataStore getCache() {
        // The fallback is kept in the field; with no context yet this returns null.
        if (cache == null && context != null) {
            cache = AppDataStore.get(context);
        }
        return cache;
    }

    /**
     * Passes whatever context init set, which is null before init.
     */
    public PrefsStore getStore() {
        return PrefsStore.getInstance(context);
    }
}
