/*
 * Produces HostMissionRepository objects for Dagger, whatever the class name suggests: create
 * wraps a members injector and five providers, and each get call pulls the five constructor
 * arguments from their providers, builds the repository and then runs member injection on it.
 * Since injection happens after the constructor returns, @Inject fields are still unset during
 * construction. No instance is kept, so every get yields a separate repository unless the caller
 * scopes this factory.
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

public final class PassportRepositoryFactory implements Factory<HostMissionRepository> {
    private final MembersInjector<HostMissionRepository> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> useCaseProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public PassportRepositoryFactory(
            MembersInjector<HostMissionRepository> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<EntityMapper> entityMapperProvider,
            Provider<PreferenceStore> useCaseProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<HeaderMapInterceptor> interceptorProvider) {
        // Evaluated only when assertions are enabled; without them a null provider surfaces later
        // as a failure inside newInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public HostMissionRepository get() {
        return newInstance();
    }

    /**
     * Static entry point that does no work beyond wrapping the given injector and providers.
     */
    public static Factory<HostMissionRepository> create(
            MembersInjector<HostMissionRepository> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<EntityMapper> entityMapperProvider,
            Provider<PreferenceStore> useCaseProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<HeaderMapInterceptor> interceptorProvider) {
        return new PassportRepositoryFactory(
                membersInjector,
                apiClientProvider,
                entityMapperProvider,
                useCaseProvider,
                accountCacheProvider,
                interceptorProvider);
    }

    public HostMissionRepository newInstance() {
        HostMissionRepository instance = new HostMissionRepository(
                apiClientProvider.get(),
                entityMapperProvider.get(),
                useCaseProvider.get(),
                accountCacheProvider.get(),
                interceptorProvider.get());
        // Must run after the constructor; the instance is not ready for use until its injected
        // members are set.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
