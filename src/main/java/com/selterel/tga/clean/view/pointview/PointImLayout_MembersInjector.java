package com.selterel.tga.clean.view.pointview;

import com.selterel.tga.clean.base.presenter.PointPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PointImLayout_MembersInjector implements MembersInjector<PointImLayout> {
  private final Provider<PointPresenter> pointPresenterProvider;

  public PointImLayout_MembersInjector(Provider<PointPresenter> pointPresenterProvider) {
    // Checked only when assertions are enabled.
    assert pointPresenterProvider != null;
    this.pointPresenterProvider = pointPresenterProvider;
  }

  public static MembersInjector<PointImLayout> create(Provider<PointPresenter> pointPresenterProvider) {
    return new PointImLayout_MembersInjector(pointPresenterProvider);
  }

  @Override
  public void injectMembers(PointImLayout instance) {
    if (instance == null) {
      // A null target fails at once, with this message.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a fresh get(); whether it is the same presenter depends on the
    // provider.
    instance.pointPresenter = pointPresenterProvider.get();
  }
}
