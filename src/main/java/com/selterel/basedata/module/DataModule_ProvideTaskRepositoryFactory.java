package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.TaskRepository;
import com.selterel.basedomain.common.TaskService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideTaskService(TaskRepository): the application graph binds the TaskService under its name.
 */
public final class DataModule_ProvideTaskRepositoryFactory implements Factory<TaskService> {
  private final DataModule module;
  private final Provider<TaskRepository> repositoryProvider;

  /**
   * The asserts only run with assertions enabled. Otherwise null arguments fail at the first
   * get().
   */
  public DataModule_ProvideTaskRepositoryFactory(DataModule module, Provider<TaskRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskService get() {
    // provideTaskService is called with a freshly fetched TaskRepository every time. This factory
    // holds no instance between calls.
    TaskService provided = module.provideTaskService(repositoryProvider.get());
    // A null is refused as the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TaskService> create(DataModule module, Provider<TaskRepository> repositoryProvider) {
    return new DataModule_ProvideTaskRepositoryFactory(module, repositoryProvider);
  }
}
