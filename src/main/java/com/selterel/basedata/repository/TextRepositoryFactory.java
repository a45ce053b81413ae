/*
 * A Dagger factory for TextRepository. It holds a MembersInjector and five dependency providers.
 * Each get() reads every provider once, constructs a new repository from the values, and runs
 * member injection on it before returning it. No instance is reused across calls. The static
 * create method just forwards its arguments to the constructor.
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

public final class TextRepositoryFactory implements Factory<TextRepository> {
    /**
     * Fills injection targets on the repository after the constructor has run.
     */
    private final MembersInjector<TextRepository> membersInjector;

    private final Provider<ApiClient> apiClient;

    private final Provider<EntityMapper> mapper;

    private final Provider<PreferenceStore> preferences;

    private final Provider<AccountCache> cache;

    private final Provider<HeaderMapInterceptor> interceptor;

    public TextRepositoryFactory(MembersInjector<TextRepository> membersInjector,
                                 Provider<ApiClient> apiClient,
                                 Provider<EntityMapper> mapper,
                                 Provider<PreferenceStore> preferences,
                                 Provider<AccountCache> cache,
                                 Provider<HeaderMapInterceptor> interceptor) {
        // Each assert is checked only when assertions are enabled; in normal runs a null would
        // pass and break later inside get().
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
    public TextRepository get() {
        // Provider values are passed in the constructor's parameter order.
        TextRepository instance = new TextRepository(apiClient.get(), mapper.get(), preferences.get(), cache.get(), interceptor.get());
        // Runs on the fully built object, so it cannot come before the constructor call.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TextRepository> create(
            MembersInjector<TextRepository> membersInjector,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor) {
        return new TextRepositoryFactory(membersInjector, apiClient, mapper, preferences, cache, interceptor);
    }
}
