/*
 * Dagger factory that builds a new UserCardPresenter on every get call. createInstance takes one
 * instance from each of the three use-case providers and passes them to the constructor in the
 * order card, guard, type. It then runs the members injector on the result, so field injection
 * happens after construction.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class UserCardPresenterFactory implements Factory<UserCardPresenter> {
  private final MembersInjector<UserCardPresenter> membersInjector;

  private final Provider<UserCardUseCase> userCardUseCaseProvider;

  private final Provider<UserRoomGuardUseCase> guardUseCaseProvider;

  private final Provider<UserTypeUseCase> userTypeUseCaseProvider;

  public UserCardPresenterFactory(
      MembersInjector<UserCardPresenter> membersInjector,
      Provider<UserCardUseCase> userCardUseCaseProvider,
      Provider<UserRoomGuardUseCase> guardUseCaseProvider,
      Provider<UserTypeUseCase> userTypeUseCaseProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise null providers are
    // accepted here and fail later in createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userCardUseCaseProvider != null;
    this.userCardUseCaseProvider = userCardUseCaseProvider;
    assert guardUseCaseProvider != null;
    this.guardUseCaseProvider = guardUseCaseProvider;
    assert userTypeUseCaseProvider != null;
    this.userTypeUseCaseProvider = userTypeUseCaseProvider;
  }

  @Override
  public UserCardPresenter get() {
    return createInstance();
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<UserCardPresenter> create(
      MembersInjector<UserCardPresenter> membersInjector,
      Provider<UserCardUseCase> userCardUseCaseProvider,
      Provider<UserRoomGuardUseCase> guardUseCaseProvider,
      Provider<UserTypeUseCase> userTypeUseCaseProvider) {
    return new UserCardPresenterFactory(
        membersInjector,
        userCardUseCaseProvider,
        guardUseCaseProvider,
        userTypeUseCaseProvider);
  }

  public UserCardPresenter createInstance() {
    UserCardPresenter instance =
        new UserCardPresenter(
            userCardUseCaseProvider.get(),
            guardUseCaseProvider.get(),
            userTypeUseCaseProvider.get());
    // Runs after construction, so injected fields are not yet available inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
