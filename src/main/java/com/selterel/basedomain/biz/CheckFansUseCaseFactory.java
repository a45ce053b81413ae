/*
 * Creates CheckFansUseCase instances for Dagger. get obtains a SocialService from the provider,
 * constructs the use case with it, and then lets the members injector set the remaining injected
 * members. create is a static alias for the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckFansUseCaseFactory implements Factory<CheckFansUseCase> {
  private final MembersInjector<CheckFansUseCase> membersInjector;

  private final Provider<SocialService> repositoryProvider;

  public CheckFansUseCaseFactory(
      MembersInjector<CheckFansUseCase> membersInjector,
      Provider<SocialService> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CheckFansUseCase get() {
    // Whether the SocialService is shared between use cases depends on how the provider is bound,
    // not on this factory.
    CheckFansUseCase checkFansUseCase = new CheckFansUseCase(repositoryProvider.get());
    membersInjector.injectMembers(checkFansUseCase);
    return checkFansUseCase;
  }

  public static Factory<CheckFansUseCase> create(
      MembersInjector<CheckFansUseCase> membersInjector,
      Provider<SocialService> repositoryProvider) {
    return new CheckFansUseCaseFactory(membersInjector, repositoryProvider);
  }
}
