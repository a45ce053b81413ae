/*
 * Builds LivePlayerErrorLogUseCase for Dagger. get() takes a PlayerLogService from the provider
 * and passes it to the constructor, then runs the members injector on the result; each call
 * returns a new instance.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.common.PlayerLogService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePlayerErrorLogUseCaseFactory implements Factory<LivePlayerErrorLogUseCase> {
  private final MembersInjector<LivePlayerErrorLogUseCase> membersInjector;

  private final Provider<PlayerLogService> repositoryProvider;

  /**
   * The asserts guard against null arguments only when assertions are enabled at run time.
   */
  public LivePlayerErrorLogUseCaseFactory(MembersInjector<LivePlayerErrorLogUseCase> membersInjector, Provider<PlayerLogService> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LivePlayerErrorLogUseCase get() {
    LivePlayerErrorLogUseCase instance = new LivePlayerErrorLogUseCase(repositoryProvider.get());
    // Member injection runs after construction, so any fields it sets are still unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LivePlayerErrorLogUseCase> create(MembersInjector<LivePlayerErrorLogUseCase> membersInjector, Provider<PlayerLogService> repositoryProvider) {
    return new LivePlayerErrorLogUseCaseFactory(membersInjector, repositoryProvider);
  }
}
