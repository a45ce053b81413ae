/*
 * Builds RoomProxy instances for Dagger from three providers: a history manager, a preference
 * store and an account cache. On each get() call the factory asks every provider for a value and
 * passes the values to the RoomProxy constructor. The providers are its only state.
 */
package com.selterel.tga.clean.bridge;

import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

/**
 * RoomProxy 注入工厂
 */

public final class ViewHistoryPresenterFactory implements Factory<RoomProxy> {
    private final javax.inject.Provider<ViewHistoryManager> historyProvider;

    private final javax.inject.Provider<PreferenceStore> sourceProvider;

    private final javax.inject.Provider<AccountCache> accountCacheProvider;

    public ViewHistoryPresenterFactory(javax.inject.Provider<ViewHistoryManager> historyProvider,
                                       javax.inject.Provider<PreferenceStore> sourceProvider,
                                       javax.inject.Provider<AccountCache> accountCacheProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert historyProvider != null;
        this.historyProvider = historyProvider;
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
    }

    @Override
    public RoomProxy get() {
        // The argument order must match RoomProxy's constructor: history manager, preference
        // store, then account cache. Nothing is cached, so each call returns a new RoomProxy.
        return new RoomProxy(historyProvider.get(), sourceProvider.get(), accountCacheProvider.get());
    }

    public static Factory<RoomProxy> create(javax.inject.Provider<ViewHistoryManager> historyProvider,
                                                    javax.inject.Provider<PreferenceStore> sourceProvider,
                                                    javax.inject.Provider<AccountCache> accountCacheProvider) {
        return new ViewHistoryPresenterFactory(historyProvider, sourceProvider, accountCacheProvider);
    }
}
