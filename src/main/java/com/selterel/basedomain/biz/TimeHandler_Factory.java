package com.selterel.basedomain.biz;

import com.selterel.basedomain.repository.TimeRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new TimeHandler on each get().
 */
public final class TimeHandler_Factory implements Factory<TimeHandler> {
  private final Provider<TimeUseCase> timeUseCaseProvider;
  private final Provider<TimeRepository> timeRepositoryProvider;

  public TimeHandler_Factory(Provider<TimeUseCase> timeUseCaseProvider, Provider<TimeRepository> timeRepositoryProvider) {
    // Java asserts run only when assertions are enabled. Otherwise a null provider fails at the
    // first get().
    assert timeUseCaseProvider != null;
    this.timeUseCaseProvider = timeUseCaseProvider;
    assert timeRepositoryProvider != null;
    this.timeRepositoryProvider = timeRepositoryProvider;
  }

  @Override
  public TimeHandler get() {
    // Nothing is cached here. Each call asks both providers again, so any sharing depends on their
    // scopes.
    TimeHandler instance = new TimeHandler(timeUseCaseProvider.get(), timeRepositoryProvider.get());
    return instance;
  }

  public static Factory<TimeHandler> create(Provider<TimeUseCase> timeUseCaseProvider, Provider<TimeRepository> timeRepositoryProvider) {
    return new TimeHandler_Factory(timeUseCaseProvider, timeRepositoryProvider);
  }
}
