package com.selterel.tga.clean.sportsroom.rank;

import com.selterel.tga.clean.base.fragment.MvpFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the rank tab's presenter after the supertype injector has run on the base fragment.
 */
public final class SportRankTabFragment_MembersInjector implements MembersInjector<SportRankTabFragment> {
  private final MembersInjector<MvpFragment> supertypeInjector;
  private final Provider<SportRankPresenter> presenterProvider;

  public SportRankTabFragment_MembersInjector(
      MembersInjector<MvpFragment> supertypeInjector,
      Provider<SportRankPresenter> presenterProvider) {
    // Asserts run only with assertions enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SportRankTabFragment> create(
      MembersInjector<MvpFragment> supertypeInjector,
      Provider<SportRankPresenter> presenterProvider) {
    return new SportRankTabFragment_MembersInjector(supertypeInjector, presenterProvider);
  }

  @Override
  public void injectMembers(SportRankTabFragment instance) {
    // A null instance fails before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fragment's members go first, so its injections are in place before the presenter is
    // set.
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection; whether that yields a new presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
