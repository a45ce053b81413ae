/*
 * Dagger factory that builds a new JoinTenthRoomUseCase on every get(). It constructs the use case
 * from the TaskService provider and then runs the members injector on the result, in that order.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.TaskService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinTenthRoomUseCaseFactory implements Factory<JoinTenthRoomUseCase> {
  private final MembersInjector<JoinTenthRoomUseCase> membersInjector;

  private final Provider<TaskService> dataRepositoryProvider;

  

  public JoinTenthRoomUseCaseFactory(
      MembersInjector<JoinTenthRoomUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {  
    // These asserts only fire when the JVM runs with assertions enabled; otherwise a null provider
    // fails later, inside createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public JoinTenthRoomUseCase get() {  
    return createInstance();
  }

  public JoinTenthRoomUseCase createInstance() {
    // Each call asks the provider for a TaskService, so whether instances share one depends on how
    // that provider is scoped.
    JoinTenthRoomUseCase instance = new JoinTenthRoomUseCase(dataRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<JoinTenthRoomUseCase> create(
      MembersInjector<JoinTenthRoomUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {
    return new JoinTenthRoomUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
