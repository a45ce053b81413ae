/*
 * Builds StarRepository instances for Dagger. A members injector and five providers are stored at
 * construction, and get() delegates to newRepository. That method constructs a StarRepository from
 * one value per provider and then runs member injection on it. Nothing is cached, so each get()
 * call yields a new StarRepository.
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

public final class RoomRepositoryFactory2 implements Factory<StarRepository> {

    private final MembersInjector<StarRepository> membersInjector;

    private final Provider<ApiClient> apiProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> appConfigProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public RoomRepositoryFactory2(MembersInjector<StarRepository> membersInjector, Provider<ApiClient> apiProvider,
                                  Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider,
                                  Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider) {
        // These checks are active only when the JVM runs with assertions enabled; otherwise a null
        // provider is accepted here and breaks at the first newRepository call.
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
     * Static helper that passes its arguments, in the same order, straight to the constructor.
     */
    public static Factory<StarRepository> create(MembersInjector<StarRepository> membersInjector, Provider<ApiClient>
            apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider
            , Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider) {
        return new RoomRepositoryFactory2(membersInjector, apiProvider, entityMapperProvider, appConfigProvider,
                accountCacheProvider, interceptorProvider);
    }

    public StarRepository newRepository() {
        // Reads the providers in constructor order (api, mapper, config, cache, interceptor), one
        // get() each per new StarRepository.
        StarRepository instance = new StarRepository(apiProvider.get(), entityMapperProvider.get(), appConfigProvider.get(),
                accountCacheProvider.get(), interceptorProvider.get());
        // Member injection needs a finished object, so it follows construction; without it
        // injected members would remain null.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public StarRepository get() {
        // Shares newRepository so every path builds the repository the same way.
        return newRepository();
    }
}
