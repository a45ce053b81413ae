/*
 * Supplies RoomRepository objects to dependency injection. get() constructs one from five
 * providers, then runs a members injector on it, and returns a new instance per call. create
 * offers the same construction as a static call.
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

public final class RoomRepositoryFactory implements Factory<RoomRepository> {
  /**
   * A MembersInjector, used after construction to set RoomRepository's injectable members.
   */
  private final MembersInjector<RoomRepository> roomRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  public RoomRepositoryFactory(
      MembersInjector<RoomRepository> roomRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    // These null checks depend on assertions being enabled at runtime. Otherwise a null provider
    // is only noticed when get() uses it.
    assert roomRepositoryProvider != null;
    this.roomRepositoryProvider = roomRepositoryProvider;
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

  @Override
  public RoomRepository get() {
    // Constructor arguments come from the providers in parameter order. The scoping of each
    // provider decides whether dependencies are shared across repositories.
    RoomRepository instance =
        new RoomRepository(
            apiClientProvider.get(),
            entityMapperProvider.get(),
            preferenceStoreProvider.get(),
            accountCacheProvider.get(),
            headerMapInterceptorProvider.get());
    // Must follow construction, because the constructor cannot see members injected here.
    roomRepositoryProvider.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the public constructor, which hands the providers through unchanged.
   */
  public static Factory<RoomRepository> create(
      MembersInjector<RoomRepository> roomRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    return new RoomRepositoryFactory(
        roomRepositoryProvider,
        apiClientProvider,
        entityMapperProvider,
        preferenceStoreProvider,
        accountCacheProvider,
        headerMapInterceptorProvider);
  }
}
