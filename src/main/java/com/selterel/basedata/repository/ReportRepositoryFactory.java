/*
 * Builds ReportRepositoryImpl instances for Dagger. Six collaborators are stored at construction:
 * a members injector and providers for the API client, entity mapper, preference store, account
 * cache and header interceptor. get() calls newRepository, which builds the repository from one
 * value per provider and then runs member injection. No instance is cached, so every get() call
 * creates a separate repository.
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

public final class ReportRepositoryFactory implements Factory<ReportRepositoryImpl> {

    /**
     * Applies field and method injection to a repository the constructor has already created; it
     * complements constructor injection and does not replace it.
     */
    private final MembersInjector<ReportRepositoryImpl> membersInjector;

    private final Provider<ApiClient> apiProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> appConfigProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> interceptorProvider;

    public ReportRepositoryFactory(MembersInjector<ReportRepositoryImpl> membersInjector, Provider<ApiClient>
            apiProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> appConfigProvider,
                                   Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor>
                                           interceptorProvider) {
        // Checked only when assertions are on; without them a null provider slips through and
        // fails later when newRepository calls get() on it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
    }

    /**
     * Forwards its six arguments, in the same order, to the constructor and exposes the result
     * only as a Factory.
     */
    public static Factory<ReportRepositoryImpl> create(MembersInjector<ReportRepositoryImpl> membersInjector,
                                                       Provider<ApiClient> apiProvider, Provider<EntityMapper>
                                                               entityMapperProvider, Provider<PreferenceStore>
                                                               appConfigProvider, Provider<AccountCache>
                                                               accountCacheProvider, Provider<HeaderMapInterceptor>
                                                               interceptorProvider) {
        return new ReportRepositoryFactory(membersInjector, apiProvider, entityMapperProvider, appConfigProvider,
                accountCacheProvider, interceptorProvider);
    }

    public ReportRepositoryImpl newRepository() {
        // Values are pulled in the same order the ReportRepositoryImpl constructor declares its
        // parameters, one get() per provider for each repository built.
        ReportRepositoryImpl instance = new ReportRepositoryImpl(apiProvider.get(), entityMapperProvider.get(),
                appConfigProvider.get(), accountCacheProvider.get(), interceptorProvider.get());
        // Member injection must come after the constructor, because it operates on the created
        // instance; skipping it leaves injected members unset.
        membersInjector.injectMembers(instance);
        return instance;
    }

    @Override
    public ReportRepositoryImpl get() {
        // Thin delegate, so Dagger and direct callers of newRepository get identically built
        // repositories.
        return newRepository();
    }
}
