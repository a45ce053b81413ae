/*
 * Fills a TabContributeFragment's injected fields. The base list-fragment injector runs first for
 * the fields declared up the class chain, and then this class assigns the fragment's presenter
 * from its provider. The subclass presenter is therefore the last value written. injectMembers
 * casts its argument, so an object of any other type fails with ClassCastException.
 */
package com.selterel.tga.clean.userspace.contribute;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.ContributeListPresenter;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabContributeFragmentInjector implements MembersInjector {
  private final MembersInjector<MvpListFragment<RankItem, FragmentInjector, ContributeListPresenter>>
      membersInjector;
  private final Provider<ContributeListPresenter> presenterProvider;

  public TabContributeFragmentInjector(
      MembersInjector<MvpListFragment<RankItem, FragmentInjector, ContributeListPresenter>>
          membersInjector,
      Provider<ContributeListPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TabContributeFragment> create(
      MembersInjector<MvpListFragment<RankItem, FragmentInjector, ContributeListPresenter>>
          membersInjector,
      Provider<ContributeListPresenter> presenterProvider) {
    return new TabContributeFragmentInjector(membersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectFragment((TabContributeFragment) instance);
  }

  public void injectFragment(TabContributeFragment instance) {
    // Null is rejected before either injector runs, so a null target never leaves a fragment
    // partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // The provider is asked for a presenter on every injection; whether that is a shared instance
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
