/*
 * Builds PollMsgRepository objects. get draws the message data source factory and the five base
 * repository dependencies from their providers, constructs the repository, and runs the members
 * injector before returning it. Each call yields a separate repository with its own data source,
 * listener and type state, because those fields live on the instance. Through the injected data
 * source factory, each repository later picks a live or fallback source by its type string.
 */
package com.selterel.basedata.repository.message;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollMsgRepositoryFactory implements Factory<PollMsgRepository> {
    private final MembersInjector<PollMsgRepository> membersInjector;

    /**
     * Read once per get. The repository keeps this factory and uses it to build a source each time
     * it needs a new one after stop.
     */
    private final Provider<MessageDataSourceFactory> messageDataSourceFactoryProvider;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<EntityMapper> entityMapperProvider;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<AccountCache> accountCacheProvider;

    private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

    /**
     * These null checks use assert, so they only have effect when Java assertions are enabled.
     */
    public PollMsgRepositoryFactory(MembersInjector<PollMsgRepository> membersInjector, Provider<MessageDataSourceFactory> messageDataSourceFactoryProvider, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert messageDataSourceFactoryProvider != null;
        this.messageDataSourceFactoryProvider = messageDataSourceFactoryProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert entityMapperProvider != null;
        this.entityMapperProvider = entityMapperProvider;
        assert preferenceStoreProvider != null;
        this.preferenceStoreProvider = preferenceStoreProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert headerMapInterceptorProvider != null;
        this.headerMapInterceptorProvider = headerMapInterceptorProvider;
    }

    public static Factory<PollMsgRepository> create(MembersInjector<PollMsgRepository> membersInjector, Provider<MessageDataSourceFactory> messageDataSourceFactoryProvider, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
        return new PollMsgRepositoryFactory(membersInjector, messageDataSourceFactoryProvider, apiClientProvider, entityMapperProvider, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
    }

    @Override
    public PollMsgRepository get() {
        // The data source factory comes first, matching PollMsgRepository's constructor. The other
        // five follow in the order the superclass constructor takes them.
        PollMsgRepository instance = new PollMsgRepository(messageDataSourceFactoryProvider.get(), apiClientProvider.get(), entityMapperProvider.get(), preferenceStoreProvider.get(), accountCacheProvider.get(), headerMapInterceptorProvider.get());
        // Runs after construction, so any field injection on PollMsgRepository or BaseRepository
        // is in place before the caller receives the instance.
        membersInjector.injectMembers(instance);
        return instance;
    }
}
