/*
 * Dagger factory that creates a new HotWordUseCase on each get() from the HotWordService provider,
 * then runs the members injector on it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HotWordService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HotWordUseCaseFactory implements Factory<HotWordUseCase> {
  private final MembersInjector<HotWordUseCase> membersInjector;

  private final Provider<HotWordService> dataRepositoryProvider;

  public HotWordUseCaseFactory(
      MembersInjector<HotWordUseCase> membersInjector,
      Provider<HotWordService> dataRepositoryProvider) {
    // These null checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public HotWordUseCase get() {
    return newInstance();
  }

  public static Factory<HotWordUseCase> create(
      MembersInjector<HotWordUseCase> membersInjector,
      Provider<HotWordService> dataRepositoryProvider) {
    return new HotWordUseCaseFactory(membersInjector, dataRepositoryProvider);
  }

  /**
   * Construction comes before member injection, and the provider is queried again on every call.
   */
  public HotWordUseCase newInstance() {
    HotWordUseCase instance = new HotWordUseCase(dataRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
