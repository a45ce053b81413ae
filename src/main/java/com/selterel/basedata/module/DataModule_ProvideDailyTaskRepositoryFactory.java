package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.TaskRepository2;
import com.selterel.basedomain.common.UserTaskService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideUserTaskService(TaskRepository2): the application graph binds the UserTaskService under its name.
 */
public final class DataModule_ProvideDailyTaskRepositoryFactory implements Factory<UserTaskService> {
  private final DataModule module;
  private final Provider<TaskRepository2> repositoryProvider;

  public DataModule_ProvideDailyTaskRepositoryFactory(DataModule module, Provider<TaskRepository2> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserTaskService get() {
    // Each get() fetches a TaskRepository2 and calls the module again. This factory caches
    // nothing, so keeping a single instance depends on scoping around it.
    UserTaskService provided = module.provideUserTaskService(repositoryProvider.get());
    // A null from provideUserTaskService is refused here because the method is not marked
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserTaskService> create(DataModule module, Provider<TaskRepository2> repositoryProvider) {
    return new DataModule_ProvideDailyTaskRepositoryFactory(module, repositoryProvider);
  }
}
