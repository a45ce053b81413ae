package com.selterel.basedata.repository.remote;

import com.selterel.basedata.net.api2.ApiService;
import com.selterel.basedata.repository.cache.ResponseCache;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ApiRepositoryImpl on each get().
 */
public final class ApiRepositoryImpl_Factory implements Factory<ApiRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<ResponseCache> responseCacheProvider;

  public ApiRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider, Provider<ResponseCache> responseCacheProvider) {
    // These null checks run only with assertions on; otherwise a null provider fails at the first
    // get().
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert responseCacheProvider != null;
    this.responseCacheProvider = responseCacheProvider;
  }

  @Override
  public ApiRepositoryImpl get() {
    // Nothing is cached here: each call asks both providers again and builds a new instance.
    ApiRepositoryImpl instance = new ApiRepositoryImpl(apiServiceProvider.get(), responseCacheProvider.get());
    return instance;
  }

  public static Factory<ApiRepositoryImpl> create(Provider<ApiService> apiServiceProvider, Provider<ResponseCache> responseCacheProvider) {
    return new ApiRepositoryImpl_Factory(apiServiceProvider, responseCacheProvider);
  }
}
