/*
 * Builds PlayUrlRepository objects for Dagger from six injected parts: a members injector and five
 * providers, one for each constructor argument. get delegates to newInstance, which takes a fresh
 * value from each provider and calls the constructor with them in parameter order. It then runs
 * the members injector on the result. No instance is kept, so each get yields a new repository
 * unless the providers or an outer scope reuse objects.
 */
package com.selterel.basedata.repository.play;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

public final class PlayUrlRepositoryFactory implements dagger.internal.Factory<PlayUrlRepository> {
    private final dagger.MembersInjector<PlayUrlRepository> membersInjector;
    private final javax.inject.Provider<ApiClient> apiProvider;
    private final javax.inject.Provider<EntityMapper> entityMapperProvider;
    private final javax.inject.Provider<PreferenceStore> commonDataProvider;
    private final javax.inject.Provider<AccountCache> userCacheProvider;
    private final javax.inject.Provider<HeaderMapInterceptor> interceptorProvider;

    public PlayUrlRepositoryFactory(dagger.MembersInjector<PlayUrlRepository> membersInjector, javax.inject.Provider<ApiClient> apiProvider, javax.inject.Provider<EntityMapper> entityMapperProvider, javax.inject.Provider<PreferenceStore> commonDataProvider, javax.inject.Provider<AccountCache> userCacheProvider, javax.inject.Provider<HeaderMapInterceptor> interceptorProvider) {
        // These asserts run only when the JVM has assertions enabled. Without them, a null
        // argument is stored as is and surfaces at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert commonDataProvider != null;
        this.commonDataProvider = commonDataProvider;
        assert userCacheProvider != null;
        this.userCacheProvider = userCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    /**
     * Same as calling the constructor, with the arguments in the same order.
     */
    public static dagger.internal.Factory<PlayUrlRepository> create(dagger.MembersInjector<PlayUrlRepository> membersInjector, javax.inject.Provider<ApiClient> apiProvider, javax.inject.Provider<EntityMapper> entityMapperProvider, javax.inject.Provider<PreferenceStore> commonDataProvider, javax.inject.Provider<AccountCache> userCacheProvider, javax.inject.Provider<HeaderMapInterceptor> interceptorProvider) {
        return new PlayUrlRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, commonDataProvider, userCacheProvider, interceptorProvider);
    }

    public PlayUrlRepository newInstance() {
        // Provider values are taken in constructor order: api client, mapper, store, account
        // cache, interceptor.
        PlayUrlRepository instance = new PlayUrlRepository(apiProvider.get(), entityMapperProvider.get(), commonDataProvider.get(), userCacheProvider.get(), interceptorProvider.get());
        // Member injection runs after construction, so any injected fields are still unset while
        // the constructor body runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public PlayUrlRepository get() {
        // Each call builds a new repository rather than returning a cached one.
        return newInstance();
    }
}
