/*
 * Builds a new ImUserDataUseCase for Dagger on each get() call. It takes an ImService from the
 * provider, passes it to the constructor, and then runs the members injector on the instance.
 * Nothing is cached between calls.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImUserDataUseCaseFactory implements Factory<ImUserDataUseCase> {
  private final MembersInjector<ImUserDataUseCase> membersInjector;

  private final Provider<ImService> userRepositoryProvider;

  public ImUserDataUseCaseFactory(
      MembersInjector<ImUserDataUseCase> membersInjector,
      Provider<ImService> userRepositoryProvider) {
    // These null checks are assert statements and do nothing unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ImUserDataUseCase get() {
    ImUserDataUseCase instance = new ImUserDataUseCase(userRepositoryProvider.get());
    // Members are injected only after the constructor returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImUserDataUseCase> create(
      MembersInjector<ImUserDataUseCase> membersInjector,
      Provider<ImService> userRepositoryProvider) {
    return new ImUserDataUseCaseFactory(membersInjector, userRepositoryProvider);
  }
}
