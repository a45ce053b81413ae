/*
 * Fills the injected members of AbstractVerCodeActivity for Dagger. The superclass injector runs
 * first, then presenter and userCache are taken from their providers, and last the @Inject method
 * initPresenter is called. The order matters because initPresenter reads presenter, which must
 * already be set.
 */
package com.selterel.tga.clean.personal.edit.vercode;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractVerCodeActivity_MembersInjector implements MembersInjector<AbstractVerCodeActivity> {
  private final MembersInjector<MvpActivity<ActivityInjector, VerCodePresenter>>
      supertypeInjector;
  private final Provider<VerCodePresenter> presenterProvider;
  private final Provider<AppNavigator> userCacheProvider;

  public AbstractVerCodeActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjector, VerCodePresenter>>
          supertypeInjector,
      Provider<VerCodePresenter> presenterProvider,
      Provider<AppNavigator> userCacheProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
  }

  public static MembersInjector<AbstractVerCodeActivity> create(
      MembersInjector<MvpActivity<ActivityInjector, VerCodePresenter>>
          supertypeInjector,
      Provider<VerCodePresenter> presenterProvider,
      Provider<AppNavigator> userCacheProvider) {
    return new AbstractVerCodeActivity_MembersInjector(
        supertypeInjector, presenterProvider, userCacheProvider);
  }

  @Override
  public void injectMembers(AbstractVerCodeActivity instance) {
    // A null activity is rejected with NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.userCache = userCacheProvider.get();
    // Method injection follows field injection, so initPresenter sees both fields set; calling it
    // earlier would fail on a null presenter.
    instance.initPresenter();
  }
}
