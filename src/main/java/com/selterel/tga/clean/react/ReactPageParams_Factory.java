/*
 * Dagger factory whose get() builds a new ReactPageParams each call, passing the AccountCache
 * taken from the provider at that moment; nothing is cached between calls.
 */
package com.selterel.tga.clean.react;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReactPageParams_Factory implements Factory<ReactPageParams> {
  private final Provider<AccountCache> accountCacheProvider;

  public ReactPageParams_Factory(Provider<AccountCache> accountCacheProvider) {
    // Only checked when JVM assertions are enabled.
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  public static Factory<ReactPageParams> create(Provider<AccountCache> accountCacheProvider) {
    return new ReactPageParams_Factory(accountCacheProvider);
  }

  @Override
  public ReactPageParams get() {
    return new ReactPageParams(accountCacheProvider.get());
  }
  
}
