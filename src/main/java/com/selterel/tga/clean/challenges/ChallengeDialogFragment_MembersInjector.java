package com.selterel.tga.clean.challenges;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a ChallengeDialogFragment: first its base's members, then its presenter.
 */
public final class ChallengeDialogFragment_MembersInjector
    implements MembersInjector<ChallengeDialogFragment> {
  private final MembersInjector<? super ChallengeDialogFragment> supertypeInjector;
  private final Provider<ChallengePresenter> presenterProvider;

  public ChallengeDialogFragment_MembersInjector(
      MembersInjector<? super ChallengeDialogFragment> supertypeInjector,
      Provider<ChallengePresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChallengeDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChallengeDialogFragment> create(
      MembersInjector<? super ChallengeDialogFragment> supertypeInjector,
      Provider<ChallengePresenter> presenterProvider) {
    return new ChallengeDialogFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
