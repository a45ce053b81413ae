package com.selterel.basedomain.biz.usertask;

import com.selterel.basedomain.common.UserTaskService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UserTaskGetResultUseCase on each get(), then injecting its members.
 */
public final class UserTaskResultUseCase_Factory implements Factory<UserTaskGetResultUseCase> {
  private final MembersInjector<UserTaskGetResultUseCase> membersInjector;
  private final Provider<UserTaskService> userTaskServiceProvider;

  public UserTaskResultUseCase_Factory(MembersInjector<UserTaskGetResultUseCase> membersInjector, Provider<UserTaskService> userTaskServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userTaskServiceProvider != null;
    this.userTaskServiceProvider = userTaskServiceProvider;
  }

  @Override
  public UserTaskGetResultUseCase get() {
    // Each call builds a new use case and asks the provider for the service again.
    UserTaskGetResultUseCase instance = new UserTaskGetResultUseCase(userTaskServiceProvider.get());
    // Members are injected after the constructor returns, so injected fields are still unset while
    // the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserTaskGetResultUseCase> create(MembersInjector<UserTaskGetResultUseCase> membersInjector, Provider<UserTaskService> userTaskServiceProvider) {
    return new UserTaskResultUseCase_Factory(membersInjector, userTaskServiceProvider);
  }
}
