package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. It builds HomeRepository through its constructor, then runs members injection on
 * it.
 */
public final class HomeRepositoryFactory implements Factory<HomeRepository> {
    private final MembersInjector<HomeRepository> membersInjector;
    private final Provider<ApiClient> apiClientProvider;
    private final Provider<EntityMapper> entityMapperProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

    /**
     * The asserts only run when the JVM has assertions enabled. Otherwise a null provider is
     * stored and fails later, in get().
     */
    public HomeRepositoryFactory(MembersInjector<HomeRepository> membersInjector, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert headerMapInterceptorProvider != null;
        this.headerMapInterceptorProvider = headerMapInterceptorProvider;
    }

    @Override
    public HomeRepository get() {
        // Each get() call pulls fresh dependencies from every provider and returns a new
        // repository. There is no scoping here.
        HomeRepository instance = new HomeRepository(this.apiClientProvider.get(), this.entityMapperProvider.get(), this.preferenceStoreProvider.get(), this.accountCacheProvider.get(), this.headerMapInterceptorProvider.get());
        // Field injection runs after construction, so injected members are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry point that mirrors the constructor, for use in component code.
     */
    public static Factory<HomeRepository> create(MembersInjector<HomeRepository> membersInjector, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
        return new HomeRepositoryFactory(membersInjector, apiClientProvider, entityMapperProvider, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
    }
}
