package com.selterel.basedomain.biz.recharge;

import com.selterel.basedata.repository.ExchangeRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ExchangeListUseCase on each get(), then injecting its members.
 */
public final class ExchangeListUseCase_Factory implements Factory<ExchangeListUseCase> {
  private final MembersInjector<ExchangeListUseCase> membersInjector;
  private final Provider<ExchangeRepository> exchangeRepositoryProvider;

  public ExchangeListUseCase_Factory(MembersInjector<ExchangeListUseCase> membersInjector, Provider<ExchangeRepository> exchangeRepositoryProvider) {
    // Only enforced with assertions on; a null is otherwise stored and surfaces as
    // NullPointerException in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert exchangeRepositoryProvider != null;
    this.exchangeRepositoryProvider = exchangeRepositoryProvider;
  }

  @Override
  public ExchangeListUseCase get() {
    // New instance per get(); the repository is looked up from its provider each time.
    ExchangeListUseCase instance = new ExchangeListUseCase(exchangeRepositoryProvider.get());
    // Member injection follows construction, never precedes it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExchangeListUseCase> create(MembersInjector<ExchangeListUseCase> membersInjector, Provider<ExchangeRepository> exchangeRepositoryProvider) {
    return new ExchangeListUseCase_Factory(membersInjector, exchangeRepositoryProvider);
  }
}
