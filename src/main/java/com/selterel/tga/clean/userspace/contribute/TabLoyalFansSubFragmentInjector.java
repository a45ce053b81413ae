/*
 * Fills a TabLoyalFansSubFragment's injected fields. The base list-fragment injector handles the
 * fields inherited from MvpListFragment first. This class then sets the fragment's presenter and
 * its screen utility from two providers, in that order. injectMembers casts its argument, so
 * passing any other type throws ClassCastException instead of injecting.
 */
package com.selterel.tga.clean.userspace.contribute;

import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.utils.common.ScreenUtil2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabLoyalFansSubFragmentInjector implements MembersInjector {
  private final MembersInjector<MvpListFragment<RelationBean, FragmentInjector, LoyalFansPresenter>>
      membersInjector;
  private final Provider<LoyalFansPresenter> presenterProvider;
  private final Provider<ScreenUtil2> utilsProvider;

  public TabLoyalFansSubFragmentInjector(
      MembersInjector<MvpListFragment<RelationBean, FragmentInjector, LoyalFansPresenter>>
          membersInjector,
      Provider<LoyalFansPresenter> presenterProvider,
      Provider<ScreenUtil2> utilsProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<TabLoyalFansSubFragment> create(
      MembersInjector<MvpListFragment<RelationBean, FragmentInjector, LoyalFansPresenter>>
          membersInjector,
      Provider<LoyalFansPresenter> presenterProvider,
      Provider<ScreenUtil2> utilsProvider) {
    return new TabLoyalFansSubFragmentInjector(membersInjector, presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((TabLoyalFansSubFragment) instance);
  }

  public void injectFragment(TabLoyalFansSubFragment instance) {
    // The null check comes before any injection, so no injector ever sees a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // The subclass fields are written after the base injector has run, so if both set the same
    // field, these values win.
    instance.presenter = presenterProvider.get();
    // The screen utility is fetched fresh from its provider on each injection, just like the
    // presenter.
    instance.screenUtil = utilsProvider.get();
  }
}
