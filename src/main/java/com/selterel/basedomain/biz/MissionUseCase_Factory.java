package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.TaskService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MissionUseCase on each get(), then injecting its members.
 */
public final class MissionUseCase_Factory implements Factory<MissionUseCase> {
  private final MembersInjector<MissionUseCase> membersInjector;
  private final Provider<TaskService> taskServiceProvider;

  public MissionUseCase_Factory(MembersInjector<MissionUseCase> membersInjector, Provider<TaskService> taskServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert taskServiceProvider != null;
    this.taskServiceProvider = taskServiceProvider;
  }

  @Override
  public MissionUseCase get() {
    // A new instance each call, with members injected after the constructor.
    MissionUseCase instance = new MissionUseCase(taskServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionUseCase> create(MembersInjector<MissionUseCase> membersInjector, Provider<TaskService> taskServiceProvider) {
    return new MissionUseCase_Factory(membersInjector, taskServiceProvider);
  }
}
