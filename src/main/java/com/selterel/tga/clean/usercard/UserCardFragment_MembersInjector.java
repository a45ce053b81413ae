/*
 * Dagger members injector for UserCardFragment. It first runs the injector for the
 * MvpDialogFragment base type, then sets the presenter, account cache, navigator and server time
 * fields from their providers. create is the static way to build it. Each injectMembers call
 * fetches a value from every provider again, so whether instances are shared depends on each
 * provider's scope.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.time.ServerTime;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserCardFragment_MembersInjector implements MembersInjector<UserCardFragment> {
  private final MembersInjector<MvpDialogFragment<FragmentInjector, UserCardPresenter>> membersInjector;

  private final Provider<UserCardPresenter> presenterProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<AppNavigator> loginNavigatorProvider;

  private final Provider<ServerTime> serverTimeProvider;

  public UserCardFragment_MembersInjector(
      MembersInjector<MvpDialogFragment<FragmentInjector, UserCardPresenter>> membersInjector,
      Provider<UserCardPresenter> presenterProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<AppNavigator> loginNavigatorProvider,
      Provider<ServerTime> serverTimeProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, during injection.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert loginNavigatorProvider != null;
    this.loginNavigatorProvider = loginNavigatorProvider;
    assert serverTimeProvider != null;
    this.serverTimeProvider = serverTimeProvider;
  }

  public static MembersInjector<UserCardFragment> create(
      MembersInjector<MvpDialogFragment<FragmentInjector, UserCardPresenter>> membersInjector,
      Provider<UserCardPresenter> presenterProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<AppNavigator> loginNavigatorProvider,
      Provider<ServerTime> serverTimeProvider) {
    return new UserCardFragment_MembersInjector(
        membersInjector, presenterProvider, accountCacheProvider, loginNavigatorProvider, serverTimeProvider);
  }

  @Override
  public void injectMembers(UserCardFragment instance) {
    // A null fragment fails here at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-type members are injected before this class's fields. The fields are assigned directly,
    // so they must stay visible to this package.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.accountCache = accountCacheProvider.get();
    instance.loginNavigator = loginNavigatorProvider.get();
    instance.serverTime = serverTimeProvider.get();
  }
}
