/*
 * Builds SpecialUserRepository objects for Dagger from seven injected parts: a members injector
 * and six providers, one for each constructor argument. get delegates to newInstance, which takes
 * a fresh value from every provider and calls the constructor with them in parameter order, with
 * the data sources first. It then runs the members injector on the new object. The factory keeps
 * no instance, so whether objects are reused depends only on the providers and any outer scope.
 */
package com.selterel.basedata.repository.user;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.user.datasource.UserDataSources;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

public final class SpecialUserRepositoryFactory implements dagger.internal.Factory<SpecialUserRepository> {
    private final dagger.MembersInjector<SpecialUserRepository> membersInjector;
    private final javax.inject.Provider<UserDataSources> dataSourceProvider;
    private final javax.inject.Provider<ApiClient> apiProvider;
    private final javax.inject.Provider<EntityMapper> entityMapperProvider;
    private final javax.inject.Provider<PreferenceStore> commonDataProvider;
    private final javax.inject.Provider<AccountCache> userCacheProvider;
    private final javax.inject.Provider<HeaderMapInterceptor> interceptorProvider;

    public SpecialUserRepositoryFactory(dagger.MembersInjector<SpecialUserRepository> membersInjector, javax.inject.Provider<UserDataSources> dataSourceProvider, javax.inject.Provider<ApiClient> apiProvider, javax.inject.Provider<EntityMapper> entityMapperProvider, javax.inject.Provider<PreferenceStore> commonDataProvider, javax.inject.Provider<AccountCache> userCacheProvider, javax.inject.Provider<HeaderMapInterceptor> interceptorProvider) {
        // These asserts run only when the JVM has assertions enabled. Without them, a null
        // provider is stored and fails at the first get instead of here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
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
    public static dagger.internal.Factory<SpecialUserRepository> create(dagger.MembersInjector<SpecialUserRepository> membersInjector, javax.inject.Provider<UserDataSources> dataSourceProvider, javax.inject.Provider<ApiClient> apiProvider, javax.inject.Provider<EntityMapper> entityMapperProvider, javax.inject.Provider<PreferenceStore> commonDataProvider, javax.inject.Provider<AccountCache> userCacheProvider, javax.inject.Provider<HeaderMapInterceptor> interceptorProvider) {
        return new SpecialUserRepositoryFactory(membersInjector, dataSourceProvider, apiProvider, entityMapperProvider, commonDataProvider, userCacheProvider, interceptorProvider);
    }

    public SpecialUserRepository newInstance() {
        // Provider values are taken in constructor order: data sources, api client, mapper, store,
        // account cache, interceptor.
        SpecialUserRepository instance = new SpecialUserRepository(dataSourceProvider.get(), apiProvider.get(), entityMapperProvider.get(), commonDataProvider.get(), userCacheProvider.get(), interceptorProvider.get());
        // Member injection runs after construction, so any injected fields are still unset while
        // the constructor body runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public SpecialUserRepository get() {
        // Each call builds a new repository, so its recentRequests throttle map starts out empty.
        return newInstance();
    }
}
