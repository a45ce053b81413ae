/*
 * Builds a new GetIMSettingUseCase for Dagger on each get() call. It takes an ImService from the
 * provider, hands it to the constructor, and then runs the members injector on the result. Nothing
 * is cached, so every call returns a separate use case.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIMSettingUseCaseFactory implements Factory<GetIMSettingUseCase> {
  private final MembersInjector<GetIMSettingUseCase> membersInjector;

  private final Provider<ImService> dataRepositoryProvider;

  public GetIMSettingUseCaseFactory(
      MembersInjector<GetIMSettingUseCase> membersInjector,
      Provider<ImService> dataRepositoryProvider) {
    // These null checks are assert statements, so they only take effect when the JVM runs with
    // assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public GetIMSettingUseCase get() {
    GetIMSettingUseCase instance = new GetIMSettingUseCase(dataRepositoryProvider.get());
    // Injection happens after construction, so fields filled here are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetIMSettingUseCase> create(
      MembersInjector<GetIMSettingUseCase> membersInjector,
      Provider<ImService> dataRepositoryProvider) {
    return new GetIMSettingUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
