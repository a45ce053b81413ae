package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.UserTaskService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UserTaskUseCase on each get(), then injecting its members.
 */
public final class UserTaskUseCase_Factory implements Factory<UserTaskUseCase> {
  private final MembersInjector<UserTaskUseCase> membersInjector;
  private final Provider<UserTaskService> userTaskServiceProvider;

  public UserTaskUseCase_Factory(MembersInjector<UserTaskUseCase> membersInjector, Provider<UserTaskService> userTaskServiceProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userTaskServiceProvider != null;
    this.userTaskServiceProvider = userTaskServiceProvider;
  }

  @Override
  public UserTaskUseCase get() {
    // A new instance per get(); members are injected after the constructor.
    UserTaskUseCase instance = new UserTaskUseCase(userTaskServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserTaskUseCase> create(MembersInjector<UserTaskUseCase> membersInjector, Provider<UserTaskService> userTaskServiceProvider) {
    return new UserTaskUseCase_Factory(membersInjector, userTaskServiceProvider);
  }
}
