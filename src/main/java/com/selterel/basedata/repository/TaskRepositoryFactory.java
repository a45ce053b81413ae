/*
 * Builds TaskRepository objects for Dagger: create wraps a members injector and five providers,
 * and each get call resolves the five constructor arguments, constructs the repository, which
 * itself creates its TaskApi service in the constructor, and then runs member injection. Injected
 * fields are therefore unavailable inside the constructor. Nothing is cached, so each get produces
 * a separate repository with its own TaskApi service.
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

public final class TaskRepositoryFactory implements Factory<TaskRepository> {
    private final MembersInjector<TaskRepository> membersInjector;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> useCaseProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public TaskRepositoryFactory(
            MembersInjector<TaskRepository> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<EntityMapper> entityMapperProvider,
            Provider<PreferenceStore> useCaseProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<HeaderMapInterceptor> interceptorProvider) {
        // Active only with assertions enabled; otherwise a null provider shows up as a failure
        // when newInstance calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public TaskRepository get() {
        // Builds a new repository on every call rather than handing out a shared one.
        return newInstance();
    }

    public static Factory<TaskRepository> create(
            MembersInjector<TaskRepository> membersInjector,
            Provider<ApiClient> apiClientProvider,
            Provider<EntityMapper> entityMapperProvider,
            Provider<PreferenceStore> useCaseProvider,
            Provider<AccountCache> accountCacheProvider,
            Provider<HeaderMapInterceptor> interceptorProvider) {
        return new TaskRepositoryFactory(
                membersInjector,
                apiClientProvider,
                entityMapperProvider,
                useCaseProvider,
                accountCacheProvider,
                interceptorProvider);
    }

    public TaskRepository newInstance() {
        TaskRepository instance = new TaskRepository(
                apiClientProvider.get(),
                entityMapperProvider.get(),
                useCaseProvider.get(),
                accountCacheProvider.get(),
                interceptorProvider.get());
        // Has to come after construction; the repository is complete only once its injected
        // members are set.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
