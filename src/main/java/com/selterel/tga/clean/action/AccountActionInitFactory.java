/*
 * Dagger factory that builds AccountActionInit. get pulls one RouteActionProvider and one
 * AccountCache from the stored providers, passes them to the constructor, then runs member
 * injection on the new object. Each get call asks both providers again and returns a new instance.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountActionInitFactory implements Factory<AccountActionInit> {
  private final MembersInjector<AccountActionInit> membersInjector;

  private final Provider<RouteActionProvider> routeProvider;

  private final Provider<AccountCache> accountCacheProvider;

  public AccountActionInitFactory(
      MembersInjector<AccountActionInit> membersInjector,
      Provider<RouteActionProvider> routeProvider,
      Provider<AccountCache> accountCacheProvider) {
    // These null checks are Java asserts and run only when assertions are enabled; otherwise a
    // null provider fails later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert routeProvider != null;
    this.routeProvider = routeProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public AccountActionInit get() {
    AccountActionInit instance =
        new AccountActionInit(routeProvider.get(), accountCacheProvider.get());
    // Member injection runs after the constructor has finished, so fields it sets are not visible
    // inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AccountActionInit> create(
      MembersInjector<AccountActionInit> membersInjector,
      Provider<RouteActionProvider> routeProvider,
      Provider<AccountCache> accountCacheProvider) {
    return new AccountActionInitFactory(membersInjector, routeProvider, accountCacheProvider);
  }
}
