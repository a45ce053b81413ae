/*
 * A Dagger factory for UserRepository. It holds a MembersInjector and five dependency providers.
 * Each get() reads every provider once, passes the values to the UserRepository constructor,
 * applies member injection to the new object, and returns it. No instance is cached, so repeated
 * calls give distinct repositories. The static create method wires the same inputs in the same
 * order.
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

public final class UserRepositoryFactory implements Factory<UserRepository> {
    /**
     * Applied after construction to set fields the constructor does not take.
     */
    private final MembersInjector<UserRepository> membersInjector;

    private final Provider<ApiClient> apiClient;

    private final Provider<EntityMapper> mapper;

    private final Provider<PreferenceStore> preferences;

    private final Provider<AccountCache> cache;

    private final Provider<HeaderMapInterceptor> interceptor;

    public UserRepositoryFactory(MembersInjector<UserRepository> membersInjector,
                                 Provider<ApiClient> apiClient,
                                 Provider<EntityMapper> mapper,
                                 Provider<PreferenceStore> preferences,
                                 Provider<AccountCache> cache,
                                 Provider<HeaderMapInterceptor> interceptor) {
        // Only checked with assertions enabled; a null provider otherwise slips through and fails
        // later in get().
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
    }

    @Override
    public UserRepository get() {
        // Provider values are read once each and passed in constructor order.
        UserRepository instance = new UserRepository(apiClient.get(), mapper.get(), preferences.get(), cache.get(), interceptor.get());
        // Member injection runs only after the constructor has returned the instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserRepository> create(
            MembersInjector<UserRepository> membersInjector,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor) {
        // Forwards straight to the constructor.
        return new UserRepositoryFactory(membersInjector, apiClient, mapper, preferences, cache, interceptor);
    }
}
