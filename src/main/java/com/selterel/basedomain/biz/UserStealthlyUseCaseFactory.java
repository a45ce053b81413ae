/*
 * Supplies UserStealthlyUseCase to Dagger. get obtains a UserService from the provider, builds the
 * use case with it, and then applies members injection. Every call creates its own instance, and
 * create is a static alias for the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserStealthlyUseCaseFactory implements Factory<UserStealthlyUseCase> {
  private final MembersInjector<UserStealthlyUseCase> membersInjector;

  private final Provider<UserService> repositoryProvider;

  public UserStealthlyUseCaseFactory(
      MembersInjector<UserStealthlyUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    // Checked only when assertions are on; a null argument otherwise surfaces later, when get is
    // called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserStealthlyUseCase get() {
    UserStealthlyUseCase userStealthlyUseCase = new UserStealthlyUseCase(repositoryProvider.get());
    // Members are injected into the already constructed object, just before it is returned.
    membersInjector.injectMembers(userStealthlyUseCase);
    return userStealthlyUseCase;
  }

  public static Factory<UserStealthlyUseCase> create(
      MembersInjector<UserStealthlyUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    return new UserStealthlyUseCaseFactory(membersInjector, repositoryProvider);
  }
}
