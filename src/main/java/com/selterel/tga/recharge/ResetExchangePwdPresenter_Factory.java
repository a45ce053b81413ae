/*
 * Dagger Factory that builds a ResetExchangePwdPresenter. get() takes one instance from each
 * provider, passes them to the presenter's injected constructor, and then runs the members
 * injector on the result. Each call builds a new presenter, since this class keeps no instance.
 */
package com.selterel.tga.recharge;

import com.selterel.basedomain.biz.recharge.ExchangeCoinVerifyCodeUseCase;
import com.selterel.basedomain.biz.recharge.ResetExchangePwdUseCase;
import com.selterel.basedomain.biz.recharge.SendVcodeUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResetExchangePwdPresenter_Factory implements Factory<ResetExchangePwdPresenter> {
  private final MembersInjector<ResetExchangePwdPresenter> resetExchangePwdPresenterMembersInjector;

  private final Provider<ActivityDeps> activityDepsProvider;

  private final Provider<ResetExchangePwdUseCase> resetPwdUseCaseProvider;

  private final Provider<SendVcodeUseCase> accountUseCaseProvider;

  private final Provider<ExchangeCoinVerifyCodeUseCase> verifyCodeUseCaseProvider;

  public ResetExchangePwdPresenter_Factory(
      MembersInjector<ResetExchangePwdPresenter> resetExchangePwdPresenterMembersInjector,
      Provider<ActivityDeps> activityDepsProvider,
      Provider<ResetExchangePwdUseCase> resetPwdUseCaseProvider,
      Provider<SendVcodeUseCase> accountUseCaseProvider,
      Provider<ExchangeCoinVerifyCodeUseCase> verifyCodeUseCaseProvider) {
    // These checks run only when Java assertions are enabled; otherwise the values are stored
    // unchecked.
    assert resetExchangePwdPresenterMembersInjector != null;
    this.resetExchangePwdPresenterMembersInjector = resetExchangePwdPresenterMembersInjector;
    assert activityDepsProvider != null;
    this.activityDepsProvider = activityDepsProvider;
    assert resetPwdUseCaseProvider != null;
    this.resetPwdUseCaseProvider = resetPwdUseCaseProvider;
    assert accountUseCaseProvider != null;
    this.accountUseCaseProvider = accountUseCaseProvider;
    assert verifyCodeUseCaseProvider != null;
    this.verifyCodeUseCaseProvider = verifyCodeUseCaseProvider;
  }

  @Override
  public ResetExchangePwdPresenter get() {
    ResetExchangePwdPresenter presenter =
        new ResetExchangePwdPresenter(
            activityDepsProvider.get(),
            resetPwdUseCaseProvider.get(),
            accountUseCaseProvider.get(),
            verifyCodeUseCaseProvider.get());
    // Member injection runs after construction, so injected fields are set only once the
    // constructor has finished.
    resetExchangePwdPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that builds a factory from the same five dependencies as the constructor.
   */
  public static Factory<ResetExchangePwdPresenter> create(
      MembersInjector<ResetExchangePwdPresenter> resetExchangePwdPresenterMembersInjector,
      Provider<ActivityDeps> activityDepsProvider,
      Provider<ResetExchangePwdUseCase> resetPwdUseCaseProvider,
      Provider<SendVcodeUseCase> accountUseCaseProvider,
      Provider<ExchangeCoinVerifyCodeUseCase> verifyCodeUseCaseProvider) {
    return new ResetExchangePwdPresenter_Factory(
        resetExchangePwdPresenterMembersInjector,
        activityDepsProvider,
        resetPwdUseCaseProvider,
        accountUseCaseProvider,
        verifyCodeUseCaseProvider);
  }
}
