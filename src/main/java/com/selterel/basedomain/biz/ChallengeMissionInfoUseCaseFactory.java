/*
 * Produces ChallengeMissionInfoUseCase objects for Dagger. The HostMissionService from the
 * provider is the constructor argument; once the object exists, the members injector completes it.
 * Each call to get repeats both steps and returns a distinct instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HostMissionService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChallengeMissionInfoUseCaseFactory implements Factory<ChallengeMissionInfoUseCase> {
  private final MembersInjector<ChallengeMissionInfoUseCase> membersInjector;

  private final Provider<HostMissionService> repositoryProvider;

  public ChallengeMissionInfoUseCaseFactory(
      MembersInjector<ChallengeMissionInfoUseCase> membersInjector,
      Provider<HostMissionService> repositoryProvider) {
    // Active only under -ea; without assertions, a null argument shows up later as an exception
    // thrown from get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChallengeMissionInfoUseCase get() {
    ChallengeMissionInfoUseCase challengeMissionInfoUseCase =
        new ChallengeMissionInfoUseCase(repositoryProvider.get());
    // Must follow construction, because the injector works on an existing object.
    membersInjector.injectMembers(challengeMissionInfoUseCase);
    return challengeMissionInfoUseCase;
  }

  public static Factory<ChallengeMissionInfoUseCase> create(
      MembersInjector<ChallengeMissionInfoUseCase> membersInjector,
      Provider<HostMissionService> repositoryProvider) {
    return new ChallengeMissionInfoUseCaseFactory(membersInjector, repositoryProvider);
  }
}
