/*
 * Fills an ActivityCenterFragment's injected members: the superclass injector runs first, then
 * presenter is assigned from the provider. Each call takes a value from the provider; whether it
 * is a new instance depends on the provider's scope.
 */
package com.selterel.tga.clean.personal.activitcenter;

import com.selterel.basedomain.entity.ActivityCenterEntity;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityCenterFragment_MembersInjector
    implements MembersInjector<ActivityCenterFragment> {
  private final MembersInjector<MvpListFragment<ActivityCenterEntity, FragmentInjector, ActivityCenterPresenter>>
      membersInjector;
  private final Provider<ActivityCenterPresenter> presenterProvider;

  public ActivityCenterFragment_MembersInjector(
      MembersInjector<MvpListFragment<ActivityCenterEntity, FragmentInjector, ActivityCenterPresenter>>
              membersInjector,
      Provider<ActivityCenterPresenter> presenterProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null is stored and
    // injectMembers then throws NullPointerException when it calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityCenterFragment> create(
      MembersInjector<MvpListFragment<ActivityCenterEntity, FragmentInjector, ActivityCenterPresenter>>
              membersInjector,
      Provider<ActivityCenterPresenter> presenterProvider) {
    return new ActivityCenterFragment_MembersInjector(membersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ActivityCenterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
