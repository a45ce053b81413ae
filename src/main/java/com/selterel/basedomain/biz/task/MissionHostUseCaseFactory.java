/*
 * Dagger factory that builds a new MissionHostUseCase on every get(). It supplies a TaskService
 * from its provider to the constructor, then runs the members injector on the instance before
 * returning it.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.TaskService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionHostUseCaseFactory implements Factory<MissionHostUseCase> {
  private final MembersInjector<MissionHostUseCase> membersInjector;

  private final Provider<TaskService> dataRepositoryProvider;

  

  public MissionHostUseCaseFactory(
      MembersInjector<MissionHostUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {  
    // The asserts are checked only with assertions enabled, so in normal runs a null argument
    // surfaces later, when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public MissionHostUseCase get() {  
    return createInstance();
  }

  public MissionHostUseCase createInstance() {
    MissionHostUseCase instance = new MissionHostUseCase(dataRepositoryProvider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionHostUseCase> create(
      MembersInjector<MissionHostUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {
    return new MissionHostUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
