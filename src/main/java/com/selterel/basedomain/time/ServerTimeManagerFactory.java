/*
 * Builds ServerTimeManager instances for dependency injection from three Providers: context,
 * account cache and preference store. Each get() call pulls one value from every provider and
 * returns a new manager. Whether the application shares one manager depends on how the factory is
 * scoped where it is used.
 */
package com.selterel.basedomain.time;

import android.content.Context;

import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerTimeManagerFactory implements Factory<ServerTimeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ServerTimeManagerFactory(
      Provider<Context> contextProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    // These checks run only with assertions enabled. Otherwise a null provider first fails when
    // get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public ServerTimeManager get() {
    // The arguments follow the ServerTimeManager constructor order: context, account cache, then
    // preference store.
    return new ServerTimeManager(
        contextProvider.get(), accountCacheProvider.get(), preferenceStoreProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor and returns the factory through its Factory
   * interface.
   */
  public static Factory<ServerTimeManager> create(
      Provider<Context> contextProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new ServerTimeManagerFactory(contextProvider, accountCacheProvider, preferenceStoreProvider);
  }
}
