/*
 * Dagger members injector for TabSubFragment, holding one provider per injected field plus the
 * injector for its MvpListFragment superclass. injectMembers runs the superclass injector first,
 * then fills navigator, accountCache, screenUtil and presenter with a fresh get() on each
 * provider. Each provider's scoping therefore decides whether those instances are shared between
 * fragments.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.ScreenUtil2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabSubFragmentMembersInjector implements MembersInjector<TabSubFragment> {
  private final MembersInjector<MvpListFragment<Stream, FragmentInjector, SubscribeTabPresenter>>
      membersInjector;
  private final Provider<AppNavigator> repositoryProvider;
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<ScreenUtil2> imageHelperProvider;
  private final Provider<SubscribeTabPresenter> presenterProvider;

  public TabSubFragmentMembersInjector(
      MembersInjector<MvpListFragment<Stream, FragmentInjector, SubscribeTabPresenter>>
          membersInjector,
      Provider<AppNavigator> repositoryProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<ScreenUtil2> imageHelperProvider,
      Provider<SubscribeTabPresenter> presenterProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument surfaces
    // later as a NullPointerException in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert imageHelperProvider != null;
    this.imageHelperProvider = imageHelperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabSubFragment> create(
      MembersInjector<MvpListFragment<Stream, FragmentInjector, SubscribeTabPresenter>>
          membersInjector,
      Provider<AppNavigator> repositoryProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<ScreenUtil2> imageHelperProvider,
      Provider<SubscribeTabPresenter> presenterProvider) {
    return new TabSubFragmentMembersInjector(
        membersInjector,
        repositoryProvider,
        accountCacheProvider,
        imageHelperProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(TabSubFragment instance) {
    // A null target fails before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own four fields.
    membersInjector.injectMembers(instance);
    instance.navigator = repositoryProvider.get();
    instance.accountCache = accountCacheProvider.get();
    instance.screenUtil = imageHelperProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
