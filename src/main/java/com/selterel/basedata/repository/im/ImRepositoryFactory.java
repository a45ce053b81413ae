/*
 * Builds ImRepositoryImpl objects for dependency injection. get reads one value from each of five
 * providers and passes them to the repository's constructor. It then runs the members injector so
 * that field-injected members such as the local store are set before the instance is returned.
 * Every get call makes a new repository, and any sharing between repositories comes only from what
 * the providers return.
 */
package com.selterel.basedata.repository.im;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImRepositoryFactory implements Factory<ImRepositoryImpl> {
    private final MembersInjector<ImRepositoryImpl> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

    /**
     * Each argument is checked with assert, which only has effect when Java assertions are
     * enabled. Without them a null provider is stored here and only fails later, when get calls
     * it.
     */
    public ImRepositoryFactory(MembersInjector<ImRepositoryImpl> membersInjector, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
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

    /**
     * Static entry point that forwards to the constructor with the same argument order.
     */
    public static Factory<ImRepositoryImpl> create(MembersInjector<ImRepositoryImpl> membersInjector, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
        return new ImRepositoryFactory(membersInjector, apiClientProvider, entityMapperProvider, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
    }

    @Override
    public ImRepositoryImpl get() {
        // The providers are read in the order of ImRepositoryImpl's constructor parameters, which
        // it passes on unchanged to the superclass constructor. A provider that throws aborts get
        // before any repository exists.
        ImRepositoryImpl instance = new ImRepositoryImpl(apiClientProvider.get(), entityMapperProvider.get(), preferenceStoreProvider.get(), accountCacheProvider.get(), headerMapInterceptorProvider.get());
        // Field injection must follow construction, because imManager stays null until
        // injectMembers runs. Returning the instance before this step would hand out a repository
        // whose local-store methods, such as countUnread, dereference null.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
