/*
 * Injects a RechargeExchangeActivity for Dagger. The MvpActivity-level injector fills the
 * superclass members first, then the activity's presenter field receives a PasswordStatusPresenter
 * from presenter18Provider.
 */
package com.selterel.tga.recharge;

import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeExchangeActivity_MembersInjector
    implements MembersInjector<RechargeExchangeActivity> {
  /**
   * Covers the members declared on MvpActivity, which injectMembers delegates here rather than
   * setting itself.
   */
  private final MembersInjector<MvpActivity<ActivityInjector, PasswordStatusPresenter>>
      membersInjector;

  private final Provider<PasswordStatusPresenter>
      presenter18Provider;

  public RechargeExchangeActivity_MembersInjector(
      MembersInjector<MvpActivity<ActivityInjector, PasswordStatusPresenter>>
          membersInjector,
      Provider<PasswordStatusPresenter>
          presenter18Provider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenter18Provider != null;
    this.presenter18Provider = presenter18Provider;
  }

  public static MembersInjector<RechargeExchangeActivity>
      create(
          MembersInjector<MvpActivity<ActivityInjector, PasswordStatusPresenter>>
              membersInjector,
          Provider<PasswordStatusPresenter>
              presenter18Provider) {
    return new RechargeExchangeActivity_MembersInjector(
        membersInjector, presenter18Provider);
  }

  @Override
  public void injectMembers(RechargeExchangeActivity instance) {
    // A null activity fails at once with an explicit message instead of failing inside the
    // delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Runs after the superclass injection, so superclass members are already set when the
    // presenter is assigned.
    instance.presenter = presenter18Provider.get();
  }
}
