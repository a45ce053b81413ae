/*
 * Dagger factory that creates a new MissionOpenBoxUseCase on each get(). It supplies a TaskService
 * from the provider to the constructor, then calls the members injector on the instance before
 * returning it.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.TaskService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionOpenBoxUseCaseFactory implements Factory<MissionOpenBoxUseCase> {
  private final MembersInjector<MissionOpenBoxUseCase> membersInjector;

  private final Provider<TaskService> dataRepositoryProvider;

  

  public MissionOpenBoxUseCaseFactory(
      MembersInjector<MissionOpenBoxUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {  
    // The asserts take effect only with assertions enabled; in normal runs a null provider fails
    // later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public MissionOpenBoxUseCase get() {  
    return createInstance();
  }

  public MissionOpenBoxUseCase createInstance() {
    MissionOpenBoxUseCase instance = new MissionOpenBoxUseCase(dataRepositoryProvider.get());
    // Injection happens after construction, so injected members cannot be relied on inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionOpenBoxUseCase> create(
      MembersInjector<MissionOpenBoxUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {
    return new MissionOpenBoxUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
