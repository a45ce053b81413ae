/*
 * Builds HotWordRepository objects for Dagger: the static create method wraps a members injector
 * and five providers in a factory, and each get call resolves the five constructor arguments from
 * their providers, constructs the repository, then runs the members injector on it. Because
 * injection happens after the constructor returns, any @Inject fields of the repository or its
 * base class are still unset while the constructor runs. Nothing is cached here, so each get
 * yields a separate repository unless whoever holds this factory adds scoping.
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

public final class HotWordRepositoryFactory implements Factory<HotWordRepository> {
    private final MembersInjector<HotWordRepository> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> useCaseProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public HotWordRepositoryFactory(
            MembersInjector<HotWordRepository> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<EntityMapper> entityMapperProvider,
            Provider<PreferenceStore> useCaseProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<HeaderMapInterceptor> interceptorProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider
        // fails later, inside newInstance.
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
    public HotWordRepository get() {
        // Returns a fresh repository on each call rather than a shared one.
        return newInstance();
    }

    public static Factory<HotWordRepository> create(
            MembersInjector<HotWordRepository> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<EntityMapper> entityMapperProvider,
            Provider<PreferenceStore> useCaseProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<HeaderMapInterceptor> interceptorProvider) {
        return new HotWordRepositoryFactory(
                membersInjector,
                apiClientProvider,
                entityMapperProvider,
                useCaseProvider,
                accountCacheProvider,
                interceptorProvider);
    }

    public HotWordRepository newInstance() {
        HotWordRepository instance = new HotWordRepository(
                apiClientProvider.get(),
                entityMapperProvider.get(),
                useCaseProvider.get(),
                accountCacheProvider.get(),
                interceptorProvider.get());
        // Must follow construction; the returned instance is complete only once its injected
        // members are set.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
