/*
 * Dagger factory for UserMsgUseCase. get takes a UserService from the provider, constructs the use
 * case with it, and runs members injection before returning it. create is a static alias for the
 * constructor. Each call yields its own instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserMsgUseCaseFactory implements Factory<UserMsgUseCase> {
  private final MembersInjector<UserMsgUseCase> membersInjector;

  private final Provider<UserService> repositoryProvider;

  public UserMsgUseCaseFactory(
      MembersInjector<UserMsgUseCase> membersInjector, Provider<UserService> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserMsgUseCase get() {
    UserMsgUseCase userMsgUseCase = new UserMsgUseCase(repositoryProvider.get());
    // Runs after construction, while the instance exists but has not yet been returned.
    membersInjector.injectMembers(userMsgUseCase);
    return userMsgUseCase;
  }

  public static Factory<UserMsgUseCase> create(
      MembersInjector<UserMsgUseCase> membersInjector, Provider<UserService> repositoryProvider) {
    return new UserMsgUseCaseFactory(membersInjector, repositoryProvider);
  }
}
