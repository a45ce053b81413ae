package com.zalnera.videoplayer.utils;

import android.util.Pair;

import com.zalnera.videoplayer.model.BaseLocalModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Response bodies kept in memory for as long as their expire time allows.
 */
public class LocalCacheManager {

    /**
     * One cache per process. Both methods are synchronized on it, so callers on any thread share
     * it.
     */
    private static final LocalCacheManager INSTANCE = new LocalCacheManager();

    /** url -> (time the entry ends, ms; expire; data) */
    private final Map<String, Object[]> cache = new HashMap<String, Object[]>();

    public static LocalCacheManager getInstance() {
        return INSTANCE;
    }

    /** The expire time and body cached for the url, or null when none is valid. */
    public synchronized Pair<Long, String> get(String url) {
        Object[] entry = cache.get(url);
        if (entry == null) {
            return null;
        }
        // An expired entry is removed only when it is looked up. Entries that are never read again
        // stay in memory.
        if ((Long) entry[0] < System.currentTimeMillis()) {
            cache.remove(url);
            return null;
        }
        // Returns the expire length, not the end time. An entry added with expire 60000 still
        // gives 60000 when read 59 s later.
        return new Pair<Long, String>((Long) entry[1], (String) entry[2]);
    }

    /** Keeps the body when the response may be cached (expire > 0). */
    public synchronized void add(String url, BaseLocalModel model) {
        // Bodies of failed requests (data null) are skipped. A later add for the same url replaces
        // the entry.
        if (url == null || model == null || model.getExpire() <= 0 || model.getData() == null) {
            return;
        }
        cache.put(url, new Object[] {System.currentTimeMillis() + model.getExpire(), model.getExpire(), model.getData()});
    }
}
