/*
 * Builds BaseRepository instances for Dagger. The five providers are captured once, and each get()
 * call pulls one value from each provider and passes them to the constructor. Whether dependencies
 * are shared between instances therefore depends on how those providers are scoped. The static
 * create method is the other way to obtain the factory and takes the same five providers.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRepositoryFactory implements Factory<BaseRepository> {
  private final Provider<ApiClient> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> interceptorProvider;

  public BaseRepositoryFactory(
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later inside get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public BaseRepository get() {
    return new BaseRepository(
        apiProvider.get(),
        entityMapperProvider.get(),
        configProvider.get(),
        accountCacheProvider.get(),
        interceptorProvider.get());
  }

  public static Factory<BaseRepository> create(
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider) {
    return new BaseRepositoryFactory(
        apiProvider,
        entityMapperProvider,
        configProvider,
        accountCacheProvider,
        interceptorProvider);
  }
}
