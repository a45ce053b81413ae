/*
 * Builds SearchRepositoryImpl instances for Dagger. The constructor records a members injector and
 * providers for the API client, mapper, preference store, account cache and interceptor. Each
 * get() runs newRepository, which constructs the repository from fresh provider values and then
 * performs member injection. No result is cached, so callers receive a new repository on every
 * get().
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepositoryFactory implements Factory<SearchRepositoryImpl> {

    /**
     * Completes injection on an instance that already exists; it is applied only after constructor
     * injection has finished.
     */
    private final MembersInjector<SearchRepositoryImpl> membersInjector;

    private final Provider<ApiClient> apiProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> appConfigProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public SearchRepositoryFactory(MembersInjector<SearchRepositoryImpl> membersInjector, Provider<ApiClient>
            apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider,
                                   Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor>
                                           interceptorProvider) {
        // Enforced only with assertions enabled; a null provider otherwise passes silently and
        // raises a NullPointerException on first use in newRepository.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    /**
     * Forwards the same six arguments, in the same order, to the constructor and returns the
     * instance through the Factory interface.
     */
    public static Factory<SearchRepositoryImpl> create(MembersInjector<SearchRepositoryImpl> membersInjector,
                                                       Provider<ApiClient> apiProvider, Provider<EntityMapper>
                                                               entityMapperProvider, Provider<PreferenceStore>
                                                               appConfigProvider, Provider<AccountCache>
                                                               accountCacheProvider, Provider<HeaderMapInterceptor>
                                                               interceptorProvider) {
        return new SearchRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, appConfigProvider,
                accountCacheProvider, interceptorProvider);
    }

    public SearchRepositoryImpl newRepository() {
        // One get() per provider, in the order of the SearchRepositoryImpl constructor's
        // parameters, so each repository gets its own lookup of every dependency.
        SearchRepositoryImpl instance = new SearchRepositoryImpl(apiProvider.get(), entityMapperProvider.get(),
                appConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get());
        // Runs after construction because it injects into the instance itself; skipping it would
        // leave BaseRepository or subclass @Inject members unset.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public SearchRepositoryImpl get() {
        // Delegates, keeping Dagger's get() and newRepository consistent.
        return newRepository();
    }
}
