package com.selterel.basedomain.biz;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MissionInfoUseCase on each get(), then injecting its members.
 */
public final class MissionInfoUseCase_Factory implements Factory<MissionInfoUseCase> {
  private final MembersInjector<MissionInfoUseCase> membersInjector;
  private final Provider<MissionUseCase> missionUseCaseProvider;
  private final Provider<UserSpaceInfoUseCase> userSpaceInfoUseCaseProvider;

  public MissionInfoUseCase_Factory(MembersInjector<MissionInfoUseCase> membersInjector, Provider<MissionUseCase> missionUseCaseProvider, Provider<UserSpaceInfoUseCase> userSpaceInfoUseCaseProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert missionUseCaseProvider != null;
    this.missionUseCaseProvider = missionUseCaseProvider;
    assert userSpaceInfoUseCaseProvider != null;
    this.userSpaceInfoUseCaseProvider = userSpaceInfoUseCaseProvider;
  }

  @Override
  public MissionInfoUseCase get() {
    // The providers are asked in argument order, mission first, then user space info. Each call
    // yields a new instance, with members injected after the constructor returns.
    MissionInfoUseCase instance = new MissionInfoUseCase(missionUseCaseProvider.get(), userSpaceInfoUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MissionInfoUseCase> create(MembersInjector<MissionInfoUseCase> membersInjector, Provider<MissionUseCase> missionUseCaseProvider, Provider<UserSpaceInfoUseCase> userSpaceInfoUseCaseProvider) {
    return new MissionInfoUseCase_Factory(membersInjector, missionUseCaseProvider, userSpaceInfoUseCaseProvider);
  }
}
