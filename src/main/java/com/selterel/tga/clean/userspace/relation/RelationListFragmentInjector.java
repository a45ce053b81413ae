/*
 * Injects a TabRelationListFragment. The wrapped injector first fills the members declared on the
 * MvpListFragment superclass. Then one value is pulled from each of the two providers and assigned
 * to the fragment's presenter and loginNavigator fields. The framework calls injectMembers, which
 * only forwards to injectFragment.
 */
package com.selterel.tga.clean.userspace.relation;

import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the fragment's presenter and loginNavigator fields after the superclass members have been
 * injected by the wrapped injector.
 */
public final class RelationListFragmentInjector implements MembersInjector<TabRelationListFragment> {
  private final MembersInjector<MvpListFragment<RelationBean, FragmentInjector, RelationPresenter>> membersInjector;
  private final Provider<RelationPresenter> presenterProvider;
  private final Provider<AppNavigator> dataProvider;

  public RelationListFragmentInjector(
      MembersInjector<MvpListFragment<RelationBean, FragmentInjector, RelationPresenter>> membersInjector,
      Provider<RelationPresenter> presenterProvider,
      Provider<AppNavigator> dataProvider) {
    // These asserts are checked only when assertions are enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<TabRelationListFragment> create(
      MembersInjector<MvpListFragment<RelationBean, FragmentInjector, RelationPresenter>> membersInjector,
      Provider<RelationPresenter> presenterProvider,
      Provider<AppNavigator> dataProvider) {
    return new RelationListFragmentInjector(membersInjector, presenterProvider, dataProvider);
  }

  public void injectFragment(TabRelationListFragment instance) {
    if (instance == null) {
      // A null fragment stops here, before the wrapped injector or either provider is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs before the two assignments below, so they are the last writes to those fields on
    // this instance.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.loginNavigator = dataProvider.get();
  }

  @Override
  public void injectMembers(TabRelationListFragment instance) {
    injectFragment(instance);
  }
}
