/*
 * Keeps the server time offset in memory for the application and logs each new value as it is set.
 * The offset starts at 0 and is not persisted, so it lasts only as long as this instance. Its
 * constructor receives a context, account cache and preference store from injection. It also seeds
 * one Random per instance from its creation time.
 */
package com.selterel.basedomain.time;

import android.content.Context;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import java.util.Random;

import javax.inject.Inject;

public class ServerTimeManager implements ServerTime {

    private Context context;
    /**
     * Zero until setServTimeDiff is first called.
     */
    private long servTimeDiff;

    private PreferenceStore preferenceStore;
    private AccountCache accountCache;

    @Inject
    public ServerTimeManager(@ContextLevel Context context, AccountCache accountCache, PreferenceStore preferenceStore) {
        this.context = context;
        this.accountCache = accountCache;
        this.preferenceStore = preferenceStore;
    }

    /**
     * The seed is derived from the creation time in milliseconds, multiplied by 17 and reduced by
     * 15. For example, at 1000 ms the seed is 16985.
     */
    private final long seed = System.currentTimeMillis() * 17L - 15;
    private final Random random = new Random(seed);

    @Override
    public long getServTimeDiff() {
        return servTimeDiff;
    }

    @Override
    public void setServTimeDiff(long servTime) {
        // Each call is logged before the value is stored, even when the new value equals the old
        // one.
        Logger2.debug("setServTimeDiff=" + servTime);
        this.servTimeDiff = servTime;
    }

}
