package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.TaskService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new TaskStatusUseCase on each get(), then injecting its members.
 */
public final class TaskStatusUseCase_Factory implements Factory<TaskStatusUseCase> {
  private final MembersInjector<TaskStatusUseCase> membersInjector;
  private final Provider<TaskService> taskServiceProvider;

  public TaskStatusUseCase_Factory(MembersInjector<TaskStatusUseCase> membersInjector, Provider<TaskService> taskServiceProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert taskServiceProvider != null;
    this.taskServiceProvider = taskServiceProvider;
  }

  @Override
  public TaskStatusUseCase get() {
    // A new instance per get(); members are injected after the constructor.
    TaskStatusUseCase instance = new TaskStatusUseCase(taskServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TaskStatusUseCase> create(MembersInjector<TaskStatusUseCase> membersInjector, Provider<TaskService> taskServiceProvider) {
    return new TaskStatusUseCase_Factory(membersInjector, taskServiceProvider);
  }
}
