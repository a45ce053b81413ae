/*
 * Builds PlayerRepository objects on request from the injection graph. The constructor keeps a
 * members injector and six providers, the last of which supplies the LocalStorageService that
 * PlayerRepository reads its rate level from. Each get() resolves all six providers and constructs
 * the repository with them in parameter order. It then injects members, so callers always receive
 * a newly created instance after member injection. create is a static shortcut for the
 * constructor.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerRepositoryFactory implements Factory<PlayerRepository> {
  /**
   * A MembersInjector under a Provider-style name. get() calls it on every new PlayerRepository.
   */
  private final MembersInjector<PlayerRepository> playerRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  private final Provider<LocalStorageService> localStorageServiceProvider;

  public PlayerRepositoryFactory(
      MembersInjector<PlayerRepository> playerRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    // Assertions may be disabled at runtime. In that case these checks are skipped, and a null
    // dependency is only detected when get() calls it.
    assert playerRepositoryProvider != null;
    this.playerRepositoryProvider = playerRepositoryProvider;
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
    assert localStorageServiceProvider != null;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public PlayerRepository get() {
    // The local storage provider's value is passed as the sixth argument. PlayerRepository accepts
    // null here and falls back to a rate level of -1.
    PlayerRepository instance =
        new PlayerRepository(
            apiClientProvider.get(),
            entityMapperProvider.get(),
            preferenceStoreProvider.get(),
            accountCacheProvider.get(),
            headerMapInterceptorProvider.get(),
            localStorageServiceProvider.get());
    // Must stay after the constructor call, because member injection needs a constructed object.
    playerRepositoryProvider.injectMembers(instance);
    return instance;
  }

  public static Factory<PlayerRepository> create(
      MembersInjector<PlayerRepository> playerRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider,
      Provider<LocalStorageService> localStorageServiceProvider) {
    return new PlayerRepositoryFactory(
        playerRepositoryProvider,
        apiClientProvider,
        entityMapperProvider,
        preferenceStoreProvider,
        accountCacheProvider,
        headerMapInterceptorProvider,
        localStorageServiceProvider);
  }
}
