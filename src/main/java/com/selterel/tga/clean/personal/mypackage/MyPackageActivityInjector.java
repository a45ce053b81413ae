/*
 * Injects a MyPackageActivity in two steps: the parent injector fills the MvpStatusActivity
 * members, then the presenter field receives a value from the presenter provider.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPackageActivityInjector implements MembersInjector<MyPackageActivity> {
  private final MembersInjector<MvpStatusActivity<ActivityInjector, MyPackagePresenter>> membersInjector;
  private final Provider<MyPackagePresenter> presenterProvider;

  /**
   * The asserts catch null arguments only when assertions are enabled at runtime.
   */
  public MyPackageActivityInjector(MembersInjector<MvpStatusActivity<ActivityInjector, MyPackagePresenter>> membersInjector, Provider<MyPackagePresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyPackageActivity> create(MembersInjector<MvpStatusActivity<ActivityInjector, MyPackagePresenter>> membersInjector, Provider<MyPackagePresenter> presenterProvider) {
    return new MyPackageActivityInjector(membersInjector, presenterProvider);
  }

  /**
   * Rejects a null activity with NullPointerException. Base-class members are injected before the
   * presenter. The activity's createPresenter returns the field set here, so that field stays null
   * if this method never ran.
   */
  @Override
  public void injectMembers(MyPackageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

}
