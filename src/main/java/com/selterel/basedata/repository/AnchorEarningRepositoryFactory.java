/*
 * Builds AnchorEarningRepositoryImpl instances for Dagger. The constructor stores one members
 * injector and five dependency providers. Each get() goes through newRepository, which takes one
 * value from every provider, passes them to the repository constructor, and then runs member
 * injection on the new object. Nothing is cached here, so every get() returns a new repository
 * built from fresh get() calls on the providers.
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

public final class AnchorEarningRepositoryFactory implements Factory<AnchorEarningRepositoryImpl> {

    private final MembersInjector<AnchorEarningRepositoryImpl> membersInjector;

    private final Provider<ApiClient> apiProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> appConfigProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public AnchorEarningRepositoryFactory(MembersInjector<AnchorEarningRepositoryImpl> membersInjector, Provider<ApiClient>
            apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider,
                                          Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor>
                                                  interceptorProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is stored and first fails with a NullPointerException inside newRepository.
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
     * Static entry point that only forwards to the constructor, taking its arguments in the same
     * order; returning the Factory interface keeps callers off the concrete class.
     */
    public static Factory<AnchorEarningRepositoryImpl> create(
            MembersInjector<AnchorEarningRepositoryImpl> membersInjector,
            Provider<ApiClient> apiProvider, Provider<EntityMapper>
                    entityMapperProvider, Provider<PreferenceStore>
                    appConfigProvider, Provider<AccountCache>
                    accountCacheProvider, Provider<HeaderMapInterceptor>
                    interceptorProvider) {
        return new AnchorEarningRepositoryFactory(membersInjector,
                apiProvider, entityMapperProvider, appConfigProvider,
                accountCacheProvider, interceptorProvider);
    }

    public AnchorEarningRepositoryImpl newRepository() {
        // Providers are read in the order api, mapper, config, cache, interceptor, which matches
        // the repository constructor's parameter list, and each one is queried once per instance.
        AnchorEarningRepositoryImpl instance = new AnchorEarningRepositoryImpl(
                apiProvider.get(), entityMapperProvider.get(),
                appConfigProvider.get(), accountCacheProvider.get(),
                interceptorProvider.get());
        // Member injection needs the finished instance, so it must follow construction; without it
        // any @Inject members of the repository or BaseRepository would stay unset.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public AnchorEarningRepositoryImpl get() {
        // Delegates so that Dagger's get() and direct newRepository calls build instances the same
        // way.
        return newRepository();
    }
}
