/*
 * Injects a WeekStarTabFragment's navigator and presenter fields for Dagger, after passing the
 * inherited MvpStatusFragment fields to the supertype's injector.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeekStarTabFragment_MembersInjector
    implements MembersInjector<WeekStarTabFragment> {
  private final MembersInjector<MvpStatusFragment<FragmentInjector, WeekStarPresenter>>
      membersInjector;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<WeekStarPresenter> presenterProvider;

  public WeekStarTabFragment_MembersInjector(
      MembersInjector<MvpStatusFragment<FragmentInjector, WeekStarPresenter>>
          membersInjector,
      Provider<AppNavigator> navigatorProvider,
      Provider<WeekStarPresenter> presenterProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(WeekStarTabFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, then this class's two fields. Each field gets its value
    // from a provider get() call made on every injection.
    membersInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static entry point that wraps the three dependencies in a new injector.
   */
  public static MembersInjector<WeekStarTabFragment> create(
      MembersInjector<MvpStatusFragment<FragmentInjector, WeekStarPresenter>>
          membersInjector,
      Provider<AppNavigator> navigatorProvider,
      Provider<WeekStarPresenter> presenterProvider) {
    return new WeekStarTabFragment_MembersInjector(
        membersInjector, navigatorProvider, presenterProvider);
  }
}
