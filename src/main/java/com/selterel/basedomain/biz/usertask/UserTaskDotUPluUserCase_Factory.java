package com.selterel.basedomain.biz.usertask;

import com.selterel.basedomain.common.UserTaskService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UserTaskDotUPluUserCase on each get(), then injecting its members.
 */
public final class UserTaskDotUPluUserCase_Factory implements Factory<UserTaskDotUPluUserCase> {
  private final MembersInjector<UserTaskDotUPluUserCase> membersInjector;
  private final Provider<UserTaskService> userTaskServiceProvider;

  public UserTaskDotUPluUserCase_Factory(MembersInjector<UserTaskDotUPluUserCase> membersInjector, Provider<UserTaskService> userTaskServiceProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider is stored and
    // fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userTaskServiceProvider != null;
    this.userTaskServiceProvider = userTaskServiceProvider;
  }

  @Override
  public UserTaskDotUPluUserCase get() {
    // A new instance on each get(), with the provider asked again; members are injected after the
    // constructor.
    UserTaskDotUPluUserCase instance = new UserTaskDotUPluUserCase(userTaskServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserTaskDotUPluUserCase> create(MembersInjector<UserTaskDotUPluUserCase> membersInjector, Provider<UserTaskService> userTaskServiceProvider) {
    return new UserTaskDotUPluUserCase_Factory(membersInjector, userTaskServiceProvider);
  }
}
