/*
 * A Dagger factory that builds HotKeywordRepository objects. The constructor keeps one Provider
 * per constructor dependency plus a MembersInjector. Each get() pulls one value from every
 * provider, calls the repository constructor with them, and then runs member injection on the new
 * object. No instance is cached here, so every get() returns a new repository; whether the
 * dependencies are shared depends on how the providers are scoped. The static create method is the
 * usual way to wire these providers together.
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

public final class HotKeywordRepositoryFactory implements Factory<HotKeywordRepository> {
    /**
     * Runs after construction to fill any injection targets the constructor does not set.
     */
    private final MembersInjector<HotKeywordRepository> membersInjector;

    private final Provider<ApiClient> apiClient;

    private final Provider<EntityMapper> mapper;

    private final Provider<PreferenceStore> preferences;

    private final Provider<AccountCache> cache;

    private final Provider<HeaderMapInterceptor> interceptor;

    public HotKeywordRepositoryFactory(MembersInjector<HotKeywordRepository> membersInjector,
                                       Provider<ApiClient> apiClient,
                                       Provider<EntityMapper> mapper,
                                       Provider<PreferenceStore> preferences,
                                       Provider<AccountCache> cache,
                                       Provider<HeaderMapInterceptor> interceptor) {
        // These checks run only when the JVM has assertions enabled; otherwise a null provider is
        // stored silently and fails later with a NullPointerException inside get().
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
    public HotKeywordRepository get() {
        // Arguments follow the constructor's order: client, mapper, preferences, account cache,
        // interceptor.
        HotKeywordRepository instance = new HotKeywordRepository(apiClient.get(), mapper.get(), preferences.get(), cache.get(), interceptor.get());
        // Member injection needs a finished object, so it comes after the constructor, and the
        // instance is returned only once both steps are done.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<HotKeywordRepository> create(
            MembersInjector<HotKeywordRepository> membersInjector,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor) {
        // Performs no work beyond the constructor, so the same assertion rules apply.
        return new HotKeywordRepositoryFactory(membersInjector, apiClient, mapper, preferences, cache, interceptor);
    }
}
