/*
 * Dagger-style factory that builds a new AccountUserModel on each get(). It pulls an AccountCache
 * and a ServerTime from their providers at that moment, not when the factory is built.
 */
package com.selterel.tga.clean.bridge;

import com.selterel.basedomain.time.ServerTime;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountUserModelFactory
        implements Factory {

    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<ServerTime> dataSourceProvider;

    public AccountUserModelFactory(Provider<AccountCache> accountCacheProvider, Provider<ServerTime> dataSourceProvider) {
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
    }

    /**
     * This static entry point wraps the two providers and returns the factory as its typed
     * Factory<AccountUserModel> view.
     */
    public static Factory<AccountUserModel> create(Provider<AccountCache> accountCacheProvider, Provider<ServerTime> dataSourceProvider) {
        return new AccountUserModelFactory(accountCacheProvider, dataSourceProvider);
    }

    public AccountUserModel newInstance() {
        // The provider order matches the AccountUserModel constructor: the cache comes first, then
        // the time source.
        return new AccountUserModel(accountCacheProvider.get(), dataSourceProvider.get());
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
