/*
 * Builds a new ImMsgUseCase for Dagger on each get() call. It takes an ImService from the
 * provider, passes it to the constructor, and then runs the members injector. Nothing is cached.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImMsgUseCaseFactory implements Factory<ImMsgUseCase> {
  private final MembersInjector<ImMsgUseCase> membersInjector;

  private final Provider<ImService> userRepositoryProvider;

  public ImMsgUseCaseFactory(
      MembersInjector<ImMsgUseCase> membersInjector,
      Provider<ImService> userRepositoryProvider) {
    // These are assert statements, so null is only rejected when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ImMsgUseCase get() {
    ImMsgUseCase instance = new ImMsgUseCase(userRepositoryProvider.get());
    // Members are injected after the constructor has run.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImMsgUseCase> create(
      MembersInjector<ImMsgUseCase> membersInjector,
      Provider<ImService> userRepositoryProvider) {
    return new ImMsgUseCaseFactory(membersInjector, userRepositoryProvider);
  }
}
