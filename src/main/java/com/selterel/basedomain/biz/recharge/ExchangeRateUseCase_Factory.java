package com.selterel.basedomain.biz.recharge;

import com.selterel.basedata.repository.ExchangeRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ExchangeRateUseCase on each get(), then injecting its members.
 */
public final class ExchangeRateUseCase_Factory implements Factory<ExchangeRateUseCase> {
  private final MembersInjector<ExchangeRateUseCase> membersInjector;
  private final Provider<ExchangeRepository> exchangeRepositoryProvider;

  public ExchangeRateUseCase_Factory(MembersInjector<ExchangeRateUseCase> membersInjector, Provider<ExchangeRepository> exchangeRepositoryProvider) {
    // Null checks here depend on assertions being enabled; without them the failure moves to
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert exchangeRepositoryProvider != null;
    this.exchangeRepositoryProvider = exchangeRepositoryProvider;
  }

  @Override
  public ExchangeRateUseCase get() {
    // Each call constructs anew; nothing is cached between calls.
    ExchangeRateUseCase instance = new ExchangeRateUseCase(exchangeRepositoryProvider.get());
    // Fields are injected only after the constructor returns, so the constructor cannot rely on
    // them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExchangeRateUseCase> create(MembersInjector<ExchangeRateUseCase> membersInjector, Provider<ExchangeRepository> exchangeRepositoryProvider) {
    return new ExchangeRateUseCase_Factory(membersInjector, exchangeRepositoryProvider);
  }
}
