/*
 * Dagger factory that creates a new UserCardUseCase on each get call. It constructs the use case
 * with the UserService from the provider, then runs the members injector on it.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class UserCardUseCaseFactory implements Factory<UserCardUseCase> {
  private final MembersInjector<UserCardUseCase> membersInjector;

  private final Provider<UserService> repositoryProvider;

  public UserCardUseCaseFactory(
      MembersInjector<UserCardUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    // Asserts fire only when assertions are enabled; otherwise a null argument is stored and fails
    // later in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserCardUseCase get() {
    return createInstance();
  }

  public static Factory<UserCardUseCase> create(
      MembersInjector<UserCardUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    return new UserCardUseCaseFactory(membersInjector, repositoryProvider);
  }

  public UserCardUseCase createInstance() {
    // The provider is queried on every call, not once in the constructor.
    UserCardUseCase instance = new UserCardUseCase(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
