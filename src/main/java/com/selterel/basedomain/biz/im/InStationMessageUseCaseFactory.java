/*
 * Builds a new InStationMessageUseCase for Dagger on each get() call. It takes a BackpackService
 * from the provider, passes it to the constructor, and then runs the members injector. Nothing is
 * cached, so every call yields a separate instance.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.BackpackService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStationMessageUseCaseFactory implements Factory<InStationMessageUseCase> {
  private final MembersInjector<InStationMessageUseCase> membersInjector;

  private final Provider<BackpackService> dataRepositoryProvider;

  public InStationMessageUseCaseFactory(
      MembersInjector<InStationMessageUseCase> membersInjector,
      Provider<BackpackService> dataRepositoryProvider) {
    // Assert statements only check for null when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public InStationMessageUseCase get() {
    InStationMessageUseCase instance = new InStationMessageUseCase(dataRepositoryProvider.get());
    // Injected members are set after construction, so the constructor only has the service.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<InStationMessageUseCase> create(
      MembersInjector<InStationMessageUseCase> membersInjector,
      Provider<BackpackService> dataRepositoryProvider) {
    return new InStationMessageUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
