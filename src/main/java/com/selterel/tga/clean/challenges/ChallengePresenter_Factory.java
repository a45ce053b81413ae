package com.selterel.tga.clean.challenges;

import com.selterel.basedomain.biz.ChallengeMissionInfoUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ChallengePresenter from its providers and then injects its members.
 */
public final class ChallengePresenter_Factory implements Factory<ChallengePresenter> {
  private final MembersInjector<ChallengePresenter> presenterMembersInjector;
  private final Provider<ActivityDeps> depsProvider;
  private final Provider<ChallengeMissionInfoUseCase> missionInfoUseCaseProvider;

  public ChallengePresenter_Factory(
      MembersInjector<ChallengePresenter> presenterMembersInjector,
      Provider<ActivityDeps> depsProvider,
      Provider<ChallengeMissionInfoUseCase> missionInfoUseCaseProvider) {
    // These asserts only run when the JVM enables assertions; otherwise a null provider is stored
    // as is and fails later, inside get().
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert depsProvider != null;
    this.depsProvider = depsProvider;
    assert missionInfoUseCaseProvider != null;
    this.missionInfoUseCaseProvider = missionInfoUseCaseProvider;
  }

  @Override
  public ChallengePresenter get() {
    // Each get() builds a new presenter, asking both providers once.
    ChallengePresenter instance =
        new ChallengePresenter(depsProvider.get(), missionInfoUseCaseProvider.get());
    // Member injection runs after construction, so injected fields are still unset while the
    // constructor runs.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChallengePresenter> create(
      MembersInjector<ChallengePresenter> presenterMembersInjector,
      Provider<ActivityDeps> depsProvider,
      Provider<ChallengeMissionInfoUseCase> missionInfoUseCaseProvider) {
    return new ChallengePresenter_Factory(
        presenterMembersInjector, depsProvider, missionInfoUseCaseProvider);
  }
}
