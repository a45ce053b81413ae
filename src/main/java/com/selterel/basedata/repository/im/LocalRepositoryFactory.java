/*
 * Produces a new ImChatRepository on every get by reading its four providers and passing the
 * values straight to the constructor. Unlike the IM repository factory, no members injector runs
 * afterwards. Only constructor arguments are supplied to the instance.
 */
package com.selterel.basedata.repository.im;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalRepositoryFactory implements Factory<ImChatRepository> {
    private final Provider<DbUtils> dbUtilsProvider;

    private final Provider<PreferenceStore> appProvider;

    private final Provider<EntityMapper> mapperProvider;

    private final Provider<AccountCache> accountCacheProvider;

    public LocalRepositoryFactory(Provider<DbUtils> dbUtilsProvider, Provider<PreferenceStore> appProvider, Provider<EntityMapper> mapperProvider, Provider<AccountCache> accountCacheProvider) {
        // These checks only take effect when Java assertions are enabled.
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
    }

    public static Factory<ImChatRepository> create(Provider<DbUtils> dbUtilsProvider, Provider<PreferenceStore> appProvider
            , Provider<EntityMapper> mapperProvider, Provider<AccountCache> accountCacheProvider) {
        return new LocalRepositoryFactory(dbUtilsProvider, appProvider, mapperProvider, accountCacheProvider);
    }

    @Override
    public ImChatRepository get() {
            // Arguments follow the constructor's order: database helper, preference store, mapper,
            // then account cache. An exception from any provider propagates out of get.
            return new ImChatRepository(dbUtilsProvider.get(), appProvider.get(), mapperProvider.get(), accountCacheProvider.get());
    }
}
