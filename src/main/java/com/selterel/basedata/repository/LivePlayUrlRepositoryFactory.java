/*
 * Builds LivePlayUrlRepository instances from a members injector and six providers. The
 * constructor only stores these. Each get() takes one value from every provider, in the repository
 * constructor's parameter order, builds a new repository and then runs members injection on it.
 * The urlCache provider supplies the LocalStorageService the repository saves definition lists to.
 * create is a static shorthand for the constructor.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePlayUrlRepositoryFactory implements Factory<LivePlayUrlRepository> {
    private final MembersInjector<LivePlayUrlRepository> membersInjector;
    private final Provider<ApiClient> apiProvider;
    private final Provider<EntityMapper> entityMapperProvider;
    private final Provider<PreferenceStore> domainConfigProvider;
    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<HeaderMapInterceptor> interceptorProvider;
    private final Provider<LocalStorageService> urlCacheProvider;

    /**
     * The asserts only fire when assertions are enabled. Otherwise a null provider is stored and
     * only surfaces as a NullPointerException in get().
     */
    public LivePlayUrlRepositoryFactory(MembersInjector<LivePlayUrlRepository> membersInjector, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider, Provider<LocalStorageService> urlCacheProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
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
    public LivePlayUrlRepository get() {
        // No instance is kept, so each call returns a new repository built with whatever
        // urlCacheProvider currently yields.
        LivePlayUrlRepository instance = new LivePlayUrlRepository(apiProvider.get(), entityMapperProvider.get(), domainConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get(), urlCacheProvider.get());
        // Needs the constructed instance, so it must stay after the constructor call.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Forwards its arguments unchanged to the constructor.
     */
    public static Factory<LivePlayUrlRepository> create(MembersInjector<LivePlayUrlRepository> membersInjector, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider, Provider<LocalStorageService> urlCacheProvider) {
        return new LivePlayUrlRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, domainConfigProvider, accountCacheProvider, interceptorProvider, urlCacheProvider);
    }
}
