/*
 * Dagger factory that builds a new UserCardManager on each get call from the context, navigator
 * and account cache providers; create is the static way to make the factory. Each manager
 * registers on the EventBus in its constructor, so every get call adds another subscriber that
 * needs its own release call.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;

import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserCardManagerFactory implements Factory<UserCardManager> {
  private final Provider<Context> contextProvider;
  private final Provider<AppNavigator> loginNavigatorProvider;
  private final Provider<AccountCache> accountCacheProvider;

  public UserCardManagerFactory(Provider<Context> contextProvider,
      Provider<AppNavigator> loginNavigatorProvider,
      Provider<AccountCache> accountCacheProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, when get is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loginNavigatorProvider != null;
    this.loginNavigatorProvider = loginNavigatorProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  public static Factory<UserCardManager> create(Provider<Context> contextProvider,
      Provider<AppNavigator> loginNavigatorProvider,
      Provider<AccountCache> accountCacheProvider) {
    return new UserCardManagerFactory(contextProvider,loginNavigatorProvider,accountCacheProvider);
  }

  @Override
  public UserCardManager get() {
    return new UserCardManager(contextProvider.get(),
                               loginNavigatorProvider.get(),
                               accountCacheProvider.get());
  }
}
