/*
 * Builds TextRepositoryImpl instances for Dagger. It keeps a members injector and five providers,
 * and get() calls newRepository. That method builds the repository from one value per provider and
 * then applies member injection to it. Because nothing is stored, every get() returns a separate
 * TextRepositoryImpl with freshly obtained dependencies.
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

public final class TextRepositoryFactory2 implements Factory<TextRepositoryImpl> {

    private final MembersInjector<TextRepositoryImpl> membersInjector;

    private final Provider<ApiClient> apiProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> appConfigProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public TextRepositoryFactory2(MembersInjector<TextRepositoryImpl> membersInjector, Provider<ApiClient> apiProvider,
                                  Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider,
                                  Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor>
                                          interceptorProvider) {
        // Active only when assertions are enabled; with them off a null provider is stored and
        // fails at the first newRepository call.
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
     * Static helper forwarding its arguments unchanged, in the same order, to the constructor.
     */
    public static Factory<TextRepositoryImpl> create(MembersInjector<TextRepositoryImpl> membersInjector, Provider<ApiClient>
            apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider
            , Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider) {
        return new TextRepositoryFactory2(membersInjector, apiProvider, entityMapperProvider, appConfigProvider,
                accountCacheProvider, interceptorProvider);
    }

    public TextRepositoryImpl newRepository() {
        // Provider values are taken in the TextRepositoryImpl constructor's parameter order, with
        // one get() each per instance.
        TextRepositoryImpl instance = new TextRepositoryImpl(apiProvider.get(), entityMapperProvider.get(),
                appConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get());
        // Must follow construction because it operates on the new instance; omitting it leaves
        // injected members unset.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public TextRepositoryImpl get() {
        // Routes Dagger's request through newRepository so both entry points match.
        return newRepository();
    }
}
