/*
 * Fills a PicCropActivity's injected fields. The parent injector first handles the fields declared
 * on MvpActivity, then the presenter field receives a PicCropPresenter from the provider; create
 * only wraps the constructor.
 */
package com.selterel.tga.clean.picpicker;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PicCropActivity_MembersInjector implements MembersInjector<PicCropActivity> {
  private final MembersInjector<MvpActivity<ActivityInjector, PicCropPresenter>> parentMembersInjector;
  private final Provider<PicCropPresenter> presenterProvider;

  public PicCropActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjector, PicCropPresenter>> parentMembersInjector, Provider<PicCropPresenter> presenterProvider) {
    // assert checks run only when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert parentMembersInjector != null;
    this.parentMembersInjector = parentMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PicCropActivity> create(
      MembersInjector<MvpActivity<ActivityInjector, PicCropPresenter>> parentMembersInjector, Provider<PicCropPresenter> presenterProvider) {
    return new PicCropActivity_MembersInjector(parentMembersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(PicCropActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentMembersInjector.injectMembers(instance);
    // presenter is package-visible in PicCropActivity, which allows this direct assignment.
    instance.presenter = presenterProvider.get();
  }
}
