/*
 * Injects a MyPackageDetailActivity in two steps: the parent injector fills the MvpListActivity
 * members, then the presenter field is set from the provider.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPackageDetailActivityInjector implements MembersInjector<MyPackageDetailActivity> {
  private final MembersInjector<MvpListActivity<MyPackageDetailEntity.DetailItem, ActivityInjector, MyPackageDetailPresenter>> membersInjector;
  private final Provider<MyPackageDetailPresenter> presenterProvider;

  /**
   * The asserts check the two collaborators only when assertions are enabled. When they are off, a
   * null shows up later as a NullPointerException inside injectMembers.
   */
  public MyPackageDetailActivityInjector(MembersInjector<MvpListActivity<MyPackageDetailEntity.DetailItem, ActivityInjector, MyPackageDetailPresenter>> membersInjector, Provider<MyPackageDetailPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyPackageDetailActivity> create(MembersInjector<MvpListActivity<MyPackageDetailEntity.DetailItem, ActivityInjector, MyPackageDetailPresenter>> membersInjector, Provider<MyPackageDetailPresenter> presenterProvider) {
    return new MyPackageDetailActivityInjector(membersInjector, presenterProvider);
  }

  /**
   * A null activity is refused with NullPointerException before any injection happens. The
   * activity's createPresenter returns the field set here, so the presenter is available only
   * after this call. Each call pulls a new value from the provider.
   */
  @Override
  public void injectMembers(MyPackageDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

}
