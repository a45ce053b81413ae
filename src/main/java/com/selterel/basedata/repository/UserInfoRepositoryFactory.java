/*
 * A Dagger factory for UserInfoRepository. It stores a MembersInjector and six dependency
 * providers, the last of which supplies the DefinitionCache. Each get() reads every provider once,
 * constructs a new repository from the values, then runs member injection on it. Nothing is cached
 * here, so each call returns a separate repository.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.cache.DefinitionCache;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfoRepositoryFactory implements Factory<UserInfoRepository> {
    private final MembersInjector<UserInfoRepository> membersInjector;

    private final Provider<ApiClient> apiClient;

    private final Provider<EntityMapper> mapper;

    private final Provider<PreferenceStore> preferences;

    private final Provider<AccountCache> cache;

    private final Provider<HeaderMapInterceptor> interceptor;

    /**
     * Supplies the sixth constructor argument. The repository tolerates a null cache, but this
     * provider itself must not be null.
     */
    private final Provider<DefinitionCache> userInfoCache;

    public UserInfoRepositoryFactory(MembersInjector<UserInfoRepository> membersInjector,
                                     Provider<ApiClient> apiClient,
                                     Provider<EntityMapper> mapper,
                                     Provider<PreferenceStore> preferences,
                                     Provider<AccountCache> cache,
                                     Provider<HeaderMapInterceptor> interceptor,
                                     Provider<DefinitionCache> userInfoCache) {
        // Enforced only with JVM assertions on; otherwise a null provider is stored and fails when
        // get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClient != null;
        this.apiClient = apiClient;
        assert mapper != null;
        this.mapper = mapper;
        assert preferences != null;
        this.preferences = preferences;
        assert cache != null;
        this.cache = cache;
        assert interceptor != null;
        this.interceptor = interceptor;
        assert userInfoCache != null;
        this.userInfoCache = userInfoCache;
    }

    @Override
    public UserInfoRepository get() {
        // Order matches the constructor, with the DefinitionCache last, after the five base
        // dependencies.
        UserInfoRepository instance = new UserInfoRepository(apiClient.get(), mapper.get(), preferences.get(), cache.get(), interceptor.get(), userInfoCache.get());
        // Comes after construction because it needs the built instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserInfoRepository> create(
            MembersInjector<UserInfoRepository> membersInjector,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor,
            Provider<DefinitionCache> userInfoCache) {
        // Argument order is the same as the constructor's, so the DefinitionCache provider goes
        // last.
        return new UserInfoRepositoryFactory(membersInjector, apiClient, mapper, preferences, cache, interceptor, userInfoCache);
    }
}
