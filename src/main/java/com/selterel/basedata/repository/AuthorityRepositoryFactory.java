/*
 * Builds AuthorityRepository instances from a members injector and six providers. The constructor
 * only stores these. Each get() takes one value from every provider, constructs a new repository,
 * and then passes it to the members injector. The static create method wraps the constructor with
 * the same arguments.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorityRepositoryFactory implements Factory<AuthorityRepository> {
    private final MembersInjector<AuthorityRepository> membersInjector;
    private final Provider<ApiClient> apiProvider;
    private final Provider<EntityMapper> entityMapperProvider;
    private final Provider<PreferenceStore> domainConfigProvider;
    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<HeaderMapInterceptor> interceptorProvider;
    private final Provider<Context> contextProvider;

    /**
     * The asserts only run when assertions are enabled on the runtime. Otherwise a null provider
     * is stored as is and fails with a NullPointerException on the first get().
     */
    public AuthorityRepositoryFactory(MembersInjector<AuthorityRepository> membersInjector, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider, Provider<Context> contextProvider) {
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
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthorityRepository get() {
        // Provider values are fetched in the repository constructor's order, with context last. No
        // instance is kept, so each call returns a distinct repository.
        AuthorityRepository instance = new AuthorityRepository(apiProvider.get(), entityMapperProvider.get(), domainConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get(), contextProvider.get());
        // Must come after the constructor call, because injectMembers works on an already existing
        // instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static shorthand for the constructor; arguments are forwarded unchanged and in the same
     * order.
     */
    public static Factory<AuthorityRepository> create(MembersInjector<AuthorityRepository> membersInjector, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider, Provider<Context> contextProvider) {
        return new AuthorityRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, domainConfigProvider, accountCacheProvider, interceptorProvider, contextProvider);
    }
}
