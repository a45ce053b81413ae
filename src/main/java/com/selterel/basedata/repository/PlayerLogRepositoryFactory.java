/*
 * Builds PlayerLogRepository instances from a members injector and seven providers. The
 * constructor only stores these. Each get() draws one value from every provider in the repository
 * constructor's order, with context first, builds a new instance and then runs members injection
 * on it. create forwards its arguments unchanged to the constructor.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerLogRepositoryFactory implements Factory<PlayerLogRepository> {
    private final MembersInjector<PlayerLogRepository> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<ApiClient> apiProvider;
    private final Provider<EntityMapper> entityMapperProvider;
    private final Provider<PreferenceStore> domainConfigProvider;
    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<HeaderMapInterceptor> interceptorProvider;
    private final Provider<LocalStorageService> urlCacheProvider;

    /**
     * The asserts only run with assertions enabled. Otherwise a null provider is kept and fails
     * with a NullPointerException on the first get().
     */
    public PlayerLogRepositoryFactory(MembersInjector<PlayerLogRepository> membersInjector, Provider<Context> contextProvider, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider, Provider<LocalStorageService> urlCacheProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert domainConfigProvider != null;
        this.domainConfigProvider = domainConfigProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert urlCacheProvider != null;
        this.urlCacheProvider = urlCacheProvider;
    }

    @Override
    public PlayerLogRepository get() {
        // Argument order mirrors the repository constructor, which takes the context first, unlike
        // AuthorityRepository where it comes last.
        PlayerLogRepository instance = new PlayerLogRepository(contextProvider.get(), apiProvider.get(), entityMapperProvider.get(), domainConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get(), urlCacheProvider.get());
        // Must follow construction, since members injection needs the finished instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shorthand that builds the factory with the same arguments in the same order.
     */
    public static Factory<PlayerLogRepository> create(MembersInjector<PlayerLogRepository> membersInjector, Provider<Context> contextProvider, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider, Provider<LocalStorageService> urlCacheProvider) {
        return new PlayerLogRepositoryFactory(membersInjector, contextProvider, apiProvider, entityMapperProvider, domainConfigProvider, accountCacheProvider, interceptorProvider, urlCacheProvider);
    }
}
