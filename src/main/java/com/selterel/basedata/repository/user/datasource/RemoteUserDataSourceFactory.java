/*
 * Builds RemoteUserDataSource instances for dependency injection from four Providers: API client,
 * entity mapper, user cache manager and preference store. On each get() call it pulls one value
 * from every provider and passes them in constructor order. The static create method only wraps
 * the constructor, so both ways of building the factory behave the same.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.basedomain.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteUserDataSourceFactory implements Factory<RemoteUserDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<UserCacheManager> userCacheProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public RemoteUserDataSourceFactory(
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<UserCacheManager> userCacheProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    // Each non-null check runs only when assertions are enabled. Without them, a null provider
    // fails only when get() is first called.
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public RemoteUserDataSource get() {
    // The arguments must keep this order to match the RemoteUserDataSource constructor. A new
    // instance is returned on each call.
    return new RemoteUserDataSource(
        apiClientProvider.get(),
        entityMapperProvider.get(),
        userCacheProvider.get(),
        preferenceStoreProvider.get());
  }

  /**
   * Returns the factory through its Factory interface. Callers should use this when they do not
   * need the concrete type.
   */
  public static Factory<RemoteUserDataSource> create(
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<UserCacheManager> userCacheProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new RemoteUserDataSourceFactory(
        apiClientProvider,
        entityMapperProvider,
        userCacheProvider,
        preferenceStoreProvider);
  }
}
