/*
 * Dagger-style factory that builds a new AccountEventHandlerImpl each time one is requested. It
 * takes a fresh AccountCache and IMConnectionManager from its providers at that moment, not when
 * the factory is made. The static create method is the entry point and get simply delegates to
 * newInstance. The constructor assertions reject null providers only when the JVM runs with
 * assertions enabled.
 */
package com.selterel.tga.event;

import com.selterel.tga.clean.personal.im.IMConnectionManager;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountEventHandlerFactory implements Factory {
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<IMConnectionManager> chatManagerProvider;

  public AccountEventHandlerFactory(Provider<AccountCache> accountCacheProvider, Provider<IMConnectionManager> chatManagerProvider) {
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert chatManagerProvider != null;
    this.chatManagerProvider = chatManagerProvider;
  }

  public AccountEventHandlerImpl newInstance() {
    return new AccountEventHandlerImpl(accountCacheProvider.get(), chatManagerProvider.get());
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public static Factory<AccountEventHandlerImpl> create(Provider<AccountCache> accountCacheProvider, Provider<IMConnectionManager> chatManagerProvider) {
    return new AccountEventHandlerFactory(accountCacheProvider, chatManagerProvider);
  }
}
