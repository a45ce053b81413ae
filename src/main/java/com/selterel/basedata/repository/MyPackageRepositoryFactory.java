/*
 * A Dagger factory for MyPackageRepository. It keeps a MembersInjector and one Provider for each
 * of the six constructor dependencies. Each get() reads every provider once, builds a new
 * repository, and then applies member injection before returning it. Nothing is cached between
 * calls. The static create method builds the factory from the same seven inputs in the same order.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.time.ServerTime;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPackageRepositoryFactory implements Factory<MyPackageRepository> {
    private final MembersInjector<MyPackageRepository> membersInjector;

    /**
     * Supplies the ServerTime value, which the repository constructor takes first, ahead of the
     * five base dependencies.
     */
    private final Provider<ServerTime> remoteConfig;

    private final Provider<ApiClient> apiClient;

    private final Provider<EntityMapper> mapper;

    private final Provider<PreferenceStore> preferences;

    private final Provider<AccountCache> cache;

    private final Provider<HeaderMapInterceptor> interceptor;

    public MyPackageRepositoryFactory(MembersInjector<MyPackageRepository> membersInjector,
                                      Provider<ServerTime> remoteConfig,
                                      Provider<ApiClient> apiClient,
                                      Provider<EntityMapper> mapper,
                                      Provider<PreferenceStore> preferences,
                                      Provider<AccountCache> cache,
                                      Provider<HeaderMapInterceptor> interceptor) {
        // Assertions only fire when enabled at JVM start; without them a null argument is stored
        // and only surfaces as a NullPointerException when get() dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert remoteConfig != null;
        this.remoteConfig = remoteConfig;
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
    public MyPackageRepository get() {
        // Argument order mirrors the constructor: ServerTime first, then client, mapper,
        // preferences, account cache and interceptor. Swapping two providers of the same type
        // would compile but build a wrongly wired repository.
        MyPackageRepository instance = new MyPackageRepository(remoteConfig.get(), apiClient.get(), mapper.get(), preferences.get(), cache.get(), interceptor.get());
        // Must run after construction because it works on an existing instance.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<MyPackageRepository> create(
            MembersInjector<MyPackageRepository> membersInjector,
            Provider<ServerTime> remoteConfig,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor) {
        // Parameter order is identical to the constructor's, so callers pass the injector first
        // and ServerTime second.
        return new MyPackageRepositoryFactory(
                membersInjector, remoteConfig, apiClient, mapper, preferences, cache, interceptor);
    }
}
