/*
 * Builds a new ImOnlineUseCase for Dagger on each get() call. It takes an ImService from the
 * provider, constructs the use case with it, and then runs the members injector. No instance is
 * reused.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImOnlineUseCaseFactory implements Factory<ImOnlineUseCase> {
  private final MembersInjector<ImOnlineUseCase> membersInjector;

  private final Provider<ImService> userRepositoryProvider;

  public ImOnlineUseCaseFactory(
      MembersInjector<ImOnlineUseCase> membersInjector,
      Provider<ImService> userRepositoryProvider) {
    // The assert checks only run with assertions enabled; otherwise a null provider fails later,
    // at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ImOnlineUseCase get() {
    ImOnlineUseCase instance = new ImOnlineUseCase(userRepositoryProvider.get());
    // Injection follows construction, so injected members are unset while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImOnlineUseCase> create(
      MembersInjector<ImOnlineUseCase> membersInjector,
      Provider<ImService> userRepositoryProvider) {
    return new ImOnlineUseCaseFactory(membersInjector, userRepositoryProvider);
  }
}
