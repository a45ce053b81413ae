/*
 * Dagger factory that builds a new MissionReportShareUseCase on every get(). It passes a
 * TaskService from the provider to the constructor and then applies the members injector, in that
 * order.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.common.TaskService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionReportShareUseCaseFactory implements Factory<MissionReportShareUseCase> {
  private final MembersInjector<MissionReportShareUseCase> membersInjector;

  private final Provider<TaskService> dataRepositoryProvider;

  

  public MissionReportShareUseCaseFactory(
      MembersInjector<MissionReportShareUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {  
    // These null checks are active only when the JVM runs with assertions enabled; otherwise a
    // null provider fails later.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public MissionReportShareUseCase get() {  
    return createInstance();
  }

  public MissionReportShareUseCase createInstance() {
    // A TaskService is requested anew on each call, so whether it is shared depends on how the
    // provider is scoped.
    MissionReportShareUseCase instance = new MissionReportShareUseCase(dataRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionReportShareUseCase> create(
      MembersInjector<MissionReportShareUseCase> membersInjector, 
      Provider<TaskService> dataRepositoryProvider) {
    // Static entry point that forwards both arguments to the constructor.
    return new MissionReportShareUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
