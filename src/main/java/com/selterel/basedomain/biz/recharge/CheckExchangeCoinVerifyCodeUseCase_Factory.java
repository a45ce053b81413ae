package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.common.ExchangeService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new CheckExchangeCoinVerifyCodeUseCase on each get(), then injecting its members.
 */
public final class CheckExchangeCoinVerifyCodeUseCase_Factory implements Factory<CheckExchangeCoinVerifyCodeUseCase> {
  private final MembersInjector<CheckExchangeCoinVerifyCodeUseCase> membersInjector;
  private final Provider<ExchangeService> exchangeServiceProvider;

  public CheckExchangeCoinVerifyCodeUseCase_Factory(MembersInjector<CheckExchangeCoinVerifyCodeUseCase> membersInjector, Provider<ExchangeService> exchangeServiceProvider) {
    // These asserts run only with assertions enabled; without them a null argument is kept and
    // fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert exchangeServiceProvider != null;
    this.exchangeServiceProvider = exchangeServiceProvider;
  }

  @Override
  public CheckExchangeCoinVerifyCodeUseCase get() {
    // No caching: every get() builds a new use case with whatever the provider returns then.
    CheckExchangeCoinVerifyCodeUseCase instance = new CheckExchangeCoinVerifyCodeUseCase(exchangeServiceProvider.get());
    // Runs after construction, so injected fields are unset inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CheckExchangeCoinVerifyCodeUseCase> create(MembersInjector<CheckExchangeCoinVerifyCodeUseCase> membersInjector, Provider<ExchangeService> exchangeServiceProvider) {
    return new CheckExchangeCoinVerifyCodeUseCase_Factory(membersInjector, exchangeServiceProvider);
  }
}
