/*
 * Dagger factory that creates a new LocalIpUseCase on each get(). It passes a ServiceMarker and a
 * LocalStorageService from their providers to the constructor, then runs the members injector on
 * the result.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.ServiceMarker;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LocalIpUseCaseFactory implements Factory<LocalIpUseCase> {
  private final MembersInjector<LocalIpUseCase> membersInjector;

  private final Provider<ServiceMarker> dataRepositoryProvider;

  private final Provider<LocalStorageService> ipRepositoryProvider;

  public LocalIpUseCaseFactory(
      MembersInjector<LocalIpUseCase> membersInjector,
      Provider<ServiceMarker> dataRepositoryProvider,
      Provider<LocalStorageService> ipRepositoryProvider) {
    // These asserts run only when assertions are enabled. A null provider otherwise fails at its
    // get() call in newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert ipRepositoryProvider != null;
    this.ipRepositoryProvider = ipRepositoryProvider;
  }

  @Override
  public LocalIpUseCase get() {
    return newInstance();
  }

  public static Factory<LocalIpUseCase> create(
      MembersInjector<LocalIpUseCase> membersInjector,
      Provider<ServiceMarker> dataRepositoryProvider,
      Provider<LocalStorageService> ipRepositoryProvider) {
    return new LocalIpUseCaseFactory(membersInjector, dataRepositoryProvider, ipRepositoryProvider);
  }

  public LocalIpUseCase newInstance() {
    // The ServiceMarker goes first and the LocalStorageService second, matching the constructor.
    // The IP cache in LocalIpUseCase is static, so new instances still share it.
    LocalIpUseCase instance = new LocalIpUseCase(dataRepositoryProvider.get(), ipRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
