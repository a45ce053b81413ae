/*
 * Builds NotificationRepositoryImpl instances for Dagger. It holds one members injector and five
 * providers, and each get() delegates to newRepository. That method constructs the repository from
 * one value per provider and then applies member injection to the result. No instance is kept, so
 * repeated get() calls return distinct repositories, each built from new provider lookups.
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

public final class NotificationRepositoryFactory implements Factory<NotificationRepositoryImpl> {

    private final MembersInjector<NotificationRepositoryImpl> membersInjector;

    private final Provider<ApiClient> apiProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> appConfigProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public NotificationRepositoryFactory(MembersInjector<NotificationRepositoryImpl> membersInjector, Provider<ApiClient>
            apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider,
                                         Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor>
                                                 interceptorProvider) {
        // The asserts take effect only with assertions enabled; when they are disabled a null
        // provider is kept and fails at its first get() call.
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
     * Static convenience that forwards its arguments unchanged, in the same order, to the
     * constructor and hands back the Factory interface.
     */
    public static Factory<NotificationRepositoryImpl> create(MembersInjector<NotificationRepositoryImpl> membersInjector
            , Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore>
                                                                 appConfigProvider, Provider<AccountCache>
                                                                 accountCacheProvider, Provider<HeaderMapInterceptor>
                                                                 interceptorProvider) {
        return new NotificationRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, appConfigProvider,
                accountCacheProvider, interceptorProvider);
    }

    public NotificationRepositoryImpl newRepository() {
        // One get() per provider, ordered api, mapper, config, cache, interceptor to match the
        // NotificationRepositoryImpl constructor; changing that order would require changing the
        // constructor too.
        NotificationRepositoryImpl instance = new NotificationRepositoryImpl(apiProvider.get(), entityMapperProvider
                .get(), appConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get());
        // Has to run after construction because it works on the instance; skipping it would leave
        // injected members of the repository and its BaseRepository parent unset.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public NotificationRepositoryImpl get() {
        // Dagger calls this entry point; it shares newRepository so both paths produce identically
        // wired repositories.
        return newRepository();
    }
}
