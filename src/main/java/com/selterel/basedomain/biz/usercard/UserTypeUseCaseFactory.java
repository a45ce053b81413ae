/*
 * Dagger factory that creates a new UserTypeUseCase on each get call from the UserTypeService
 * provider, then runs the members injector on the new instance.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.common.UserTypeService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class UserTypeUseCaseFactory implements Factory<UserTypeUseCase> {
  private final MembersInjector<UserTypeUseCase> membersInjector;

  private final Provider<UserTypeService> repositoryProvider;

  public UserTypeUseCaseFactory(
      MembersInjector<UserTypeUseCase> membersInjector,
      Provider<UserTypeService> repositoryProvider) {
    // These checks run only with assertions enabled; otherwise a null argument is stored and fails
    // when createInstance calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserTypeUseCase get() {
    return createInstance();
  }

  public static Factory<UserTypeUseCase> create(
      MembersInjector<UserTypeUseCase> membersInjector,
      Provider<UserTypeService> repositoryProvider) {
    return new UserTypeUseCaseFactory(membersInjector, repositoryProvider);
  }

  public UserTypeUseCase createInstance() {
    UserTypeUseCase instance = new UserTypeUseCase(repositoryProvider.get());
    // Member injection happens only after the constructor has stored the repository in both the
    // base class and the public field.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
