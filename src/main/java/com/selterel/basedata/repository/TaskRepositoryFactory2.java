/*
 * A Dagger factory for TaskRepository2. It stores a MembersInjector and five providers matching
 * the repository constructor. Each get() reads every provider once, builds a new repository, then
 * injects its members. Nothing is kept between calls, so repeated get() calls yield distinct
 * instances.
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

public final class TaskRepositoryFactory2 implements Factory<TaskRepository2> {
    /**
     * Applied to every new instance right after its constructor returns.
     */
    private final MembersInjector<TaskRepository2> membersInjector;

    private final Provider<ApiClient> apiClient;

    private final Provider<EntityMapper> mapper;

    private final Provider<PreferenceStore> preferences;

    private final Provider<AccountCache> cache;

    private final Provider<HeaderMapInterceptor> interceptor;

    public TaskRepositoryFactory2(
            MembersInjector<TaskRepository2> membersInjector,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor) {
        // Active only with JVM assertions enabled; otherwise a null provider is accepted here and
        // fails later when get() calls it.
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
    public TaskRepository2 get() {
        // Each provider is read exactly once per call, in constructor order.
        TaskRepository2 instance = new TaskRepository2(apiClient.get(), mapper.get(), preferences.get(), cache.get(), interceptor.get());
        // Injection must follow construction, since it needs the instance the constructor
        // produced.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<TaskRepository2> create(
            MembersInjector<TaskRepository2> membersInjector,
            Provider<ApiClient> apiClient,
            Provider<EntityMapper> mapper,
            Provider<PreferenceStore> preferences,
            Provider<AccountCache> cache,
            Provider<HeaderMapInterceptor> interceptor) {
        // Plain delegation to the constructor, returned as the Factory interface.
        return new TaskRepositoryFactory2(membersInjector, apiClient, mapper, preferences, cache, interceptor);
    }


}
