/*
 * Dagger MembersInjector for ResetExchangeXCoinPwdActivity. injectMembers rejects a null instance,
 * runs the injector for its MvpActivity supertype, and then sets the activity's presenter field
 * from the provider.
 */
package com.selterel.tga.recharge;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ResetExchangeXCoinPwdActivity_MembersInjector implements MembersInjector<ResetExchangeXCoinPwdActivity> {
  private final MembersInjector<MvpActivity<ActivityInjector, ResetExchangePwdPresenter>> activityInjector;
  private final Provider<ResetExchangePwdPresenter> presenterProvider;

  public ResetExchangeXCoinPwdActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjector, ResetExchangePwdPresenter>> activityInjector,
      Provider<ResetExchangePwdPresenter> presenterProvider) {
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetExchangeXCoinPwdActivity> create(
      MembersInjector<MvpActivity<ActivityInjector, ResetExchangePwdPresenter>> activityInjector,
      Provider<ResetExchangePwdPresenter> presenterProvider) {
    return new ResetExchangeXCoinPwdActivity_MembersInjector(activityInjector, presenterProvider);
  }

  @Override
  public void injectMembers(ResetExchangeXCoinPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, and the presenter is assigned last, from a new
    // provider call each time.
    activityInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
