/*
 * Builds SubscribedIdsRepository instances from a members injector and six providers, one of them
 * supplying a SubListCache. Each get() takes one value per provider, constructs a new repository
 * and then runs members injection on it. create is a static wrapper around the constructor.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribedIdsRepositoryFactory implements Factory<SubscribedIdsRepository> {
    private final MembersInjector<SubscribedIdsRepository> membersInjector;
    private final Provider<ApiClient> apiProvider;
    private final Provider<EntityMapper> entityMapperProvider;
    private final Provider<PreferenceStore> domainConfigProvider;
    private final Provider<AccountCache> accountCacheProvider;
    private final Provider<SubListCache> userCacheProvider;
    private final Provider<HeaderMapInterceptor> interceptorProvider;

    /**
     * The asserts are active only when assertions are enabled at runtime. Otherwise a null
     * provider is stored and first fails in get().
     */
    public SubscribedIdsRepositoryFactory(MembersInjector<SubscribedIdsRepository> membersInjector, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<SubListCache> userCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider) {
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
        assert userCacheProvider != null;
        this.userCacheProvider = userCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public SubscribedIdsRepository get() {
        // SubListCache goes fifth and the interceptor last, unlike AuthorityRepositoryFactory and
        // LivePlayUrlRepositoryFactory, where the interceptor is passed fifth.
        SubscribedIdsRepository instance = new SubscribedIdsRepository(apiProvider.get(), entityMapperProvider.get(), domainConfigProvider.get(), accountCacheProvider.get(), userCacheProvider.get(), interceptorProvider.get());
        // Runs after construction because injectMembers needs an existing instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Forwards its arguments unchanged to the constructor.
     */
    public static Factory<SubscribedIdsRepository> create(MembersInjector<SubscribedIdsRepository> membersInjector, Provider<ApiClient> apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> domainConfigProvider, Provider<AccountCache> accountCacheProvider, Provider<SubListCache> userCacheProvider, Provider<HeaderMapInterceptor> interceptorProvider) {
        return new SubscribedIdsRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, domainConfigProvider, accountCacheProvider, userCacheProvider, interceptorProvider);
    }
}
