/*
 * Dagger factory for UploadViewHistoryUseCase. get() constructs it from a single UserService
 * provider and then runs member injection; create forwards to the constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploadViewHistoryUseCaseFactory implements Factory<UploadViewHistoryUseCase> {
  private final MembersInjector<UploadViewHistoryUseCase> membersInjector;

  private final Provider<UserService> repositoryProvider;

  public UploadViewHistoryUseCaseFactory(
      MembersInjector<UploadViewHistoryUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    // These asserts work only when assertions are on; otherwise a null provider fails later at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadViewHistoryUseCase get() {
    UploadViewHistoryUseCase instance = new UploadViewHistoryUseCase(repositoryProvider.get());
    // Injection after construction means injected members are set before the instance is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UploadViewHistoryUseCase> create(
      MembersInjector<UploadViewHistoryUseCase> membersInjector,
      Provider<UserService> repositoryProvider) {
    return new UploadViewHistoryUseCaseFactory(membersInjector, repositoryProvider);
  }
}
