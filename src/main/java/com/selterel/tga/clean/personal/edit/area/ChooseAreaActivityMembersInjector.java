/*
 * Fills the injected members of a ChooseAreaActivity. The parent injector first handles what
 * MvpListActivity declares, then the presenter field is set from its provider. A null target is
 * rejected with a NullPointerException before anything is touched.
 */
package com.selterel.tga.clean.personal.edit.area;

import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseAreaActivityMembersInjector
    implements MembersInjector<ChooseAreaActivity> {
  private final MembersInjector<MvpListActivity<String, ActivityInjector, ChooseAreaPresenter>>
      parentInjector;

  private final Provider<ChooseAreaPresenter> presenterProvider;

  public ChooseAreaActivityMembersInjector(
      MembersInjector<MvpListActivity<String, ActivityInjector, ChooseAreaPresenter>>
          parentInjector,
      Provider<ChooseAreaPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChooseAreaActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // This is a direct field write, so presenter must stay non-private and in this package.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static entry point that wraps the constructor.
   */
  public static MembersInjector<ChooseAreaActivity> create(
      MembersInjector<MvpListActivity<String, ActivityInjector, ChooseAreaPresenter>>
          parentInjector,
      Provider<ChooseAreaPresenter> presenterProvider) {
    return new ChooseAreaActivityMembersInjector(parentInjector, presenterProvider);
  }
}
