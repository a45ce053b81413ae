/*
 * Dagger factory for IMConnectionManager. It holds providers for the local message store and the
 * account cache, and each get() takes one value from both and passes them to the manager's
 * constructor.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMConnectionManagerFactory implements Factory<IMConnectionManager> {
  private final Provider<ImLocalStore> messageCacheProvider;

  private final Provider<AccountCache> accountCacheProvider;

  public IMConnectionManagerFactory(
      Provider<ImLocalStore> messageCacheProvider, Provider<AccountCache> accountCacheProvider) {
    assert messageCacheProvider != null;
    this.messageCacheProvider = messageCacheProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public IMConnectionManager get() {
    // A new manager is built on every call; this factory keeps no instance of its own.
    return new IMConnectionManager(
        messageCacheProvider.get(), accountCacheProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory, with no checks beyond the
   * constructor's asserts.
   */
  public static Factory<IMConnectionManager> create(
      Provider<ImLocalStore> messageCacheProvider, Provider<AccountCache> accountCacheProvider) {
    return new IMConnectionManagerFactory(messageCacheProvider, accountCacheProvider);
  }
}
