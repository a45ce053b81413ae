/*
 * Builds CacheUserDataSource instances for dependency injection, taking the UserCacheManager from
 * its Provider on each get() call.
 */
package com.selterel.basedata.repository.user.datasource;

import com.selterel.basedata.repository.user.cache.UserCacheManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheUserDataSourceFactory implements Factory<CacheUserDataSource> {
  private final Provider<UserCacheManager> userCacheProvider;

  public CacheUserDataSourceFactory(Provider<UserCacheManager> userCacheProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later,
    // inside get().
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public CacheUserDataSource get() {
    // Each call builds a new data source; this factory keeps no instance.
    return new CacheUserDataSource(userCacheProvider.get());
  }

  public static Factory<CacheUserDataSource> create(Provider<UserCacheManager> userCacheProvider) {
    return new CacheUserDataSourceFactory(userCacheProvider);
  }
}
