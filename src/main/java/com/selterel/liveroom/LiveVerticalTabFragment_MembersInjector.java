/*
 * Fills LiveVerticalTabFragment's four @Inject fields. injectMembers first runs the MvpFragment
 * parent injector on the instance, then assigns the presenter, user card manager, navigator and
 * account cache from their providers.
 */
package com.selterel.liveroom;

import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.usercard.UserCardManager;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveVerticalTabFragment_MembersInjector implements MembersInjector<LiveVerticalTabFragment> {
  /**
   * Handles the base-class fields, so this injector only assigns the four fields declared on the
   * fragment itself.
   */
  private final MembersInjector<MvpFragment<FragmentInjector, LiveRoomPresenter>> parentMembersInjector;
  private final Provider<LiveRoomPresenter> presenterProvider;
  private final Provider<UserCardManager> userCardPresenterProvider;
  private final Provider<AppNavigator> liveRoomAccessorProvider;
  private final Provider<AccountCache> accountCacheProvider;

  /**
   * The assert checks run only when Java assertions are enabled; otherwise a null provider is
   * accepted here and fails only when injectMembers calls it.
   */
  public LiveVerticalTabFragment_MembersInjector(
      MembersInjector<MvpFragment<FragmentInjector, LiveRoomPresenter>> parentMembersInjector, Provider<LiveRoomPresenter> presenterProvider, Provider<UserCardManager> userCardPresenterProvider, Provider<AppNavigator> liveRoomAccessorProvider, Provider<AccountCache> accountCacheProvider) {  assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userCardPresenterProvider != null;
    this.userCardPresenterProvider = userCardPresenterProvider;
    assert liveRoomAccessorProvider != null;
    this.liveRoomAccessorProvider = liveRoomAccessorProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<LiveVerticalTabFragment> create(
      MembersInjector<MvpFragment<FragmentInjector, LiveRoomPresenter>> parentMembersInjector, Provider<LiveRoomPresenter> presenterProvider, Provider<UserCardManager> userCardPresenterProvider, Provider<AppNavigator> liveRoomAccessorProvider, Provider<AccountCache> accountCacheProvider) {
    return new LiveVerticalTabFragment_MembersInjector(parentMembersInjector, presenterProvider, userCardPresenterProvider, liveRoomAccessorProvider, accountCacheProvider);
  }

  @Override
  public void injectMembers(LiveVerticalTabFragment instance) {
    // A null target fails with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs the parent first, so base-class fields are set before this class's fields.
    parentMembersInjector.injectMembers(instance);
    // Every injection calls get on each provider; whether that returns a shared or a new instance
    // depends on the provider's binding. Direct assignment works because the target fields are
    // package-private and this class is in the same package.
    instance.presenter = presenterProvider.get();
    instance.userCardPresenter = userCardPresenterProvider.get();
    instance.liveRoomAccessor = liveRoomAccessorProvider.get();
    instance.accountCache = accountCacheProvider.get();
  }
}
