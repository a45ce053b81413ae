/*
 * Supplies BindPhoneUseCase objects to Dagger. Each get call takes a UserService from the
 * provider, passes it to the constructor, and then runs the members injector on the new object
 * before returning it. No instance is kept, so every call yields a separate use case.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BindPhoneUseCaseFactory implements Factory<BindPhoneUseCase> {
  private final MembersInjector<BindPhoneUseCase> membersInjector;

  private final Provider<UserService> repositoryProvider;

  public BindPhoneUseCaseFactory(
      MembersInjector<BindPhoneUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and fails later, when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BindPhoneUseCase get() {
    BindPhoneUseCase bindPhoneUseCase = new BindPhoneUseCase(repositoryProvider.get());
    membersInjector.injectMembers(bindPhoneUseCase);
    return bindPhoneUseCase;
  }

  public static Factory<BindPhoneUseCase> create(
      MembersInjector<BindPhoneUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    // Static entry point that does the same as calling the constructor.
    return new BindPhoneUseCaseFactory(membersInjector, repositoryProvider);
  }
}
