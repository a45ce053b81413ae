/*
 * Injects a LastWeekStarView by first running the injector for its DaggerRelativeLayout supertype
 * and then setting the view's presenter field from the provider. Each call takes one value from
 * the provider, so injecting the same view twice replaces its presenter with whatever the provider
 * returns next.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LastWeekStarView_MembersInjector implements MembersInjector<LastWeekStarView> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjector, LastWeekStarContract, LastWeekStarPresenter>> membersInjector;

  private final Provider<LastWeekStarPresenter> presenterProvider;

  public LastWeekStarView_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjector, LastWeekStarContract, LastWeekStarPresenter>> membersInjector,
      Provider<LastWeekStarPresenter> presenterProvider) {
    // These asserts guard against null collaborators only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LastWeekStarView> create(
      MembersInjector<DaggerRelativeLayout<ViewInjector, LastWeekStarContract, LastWeekStarPresenter>> membersInjector,
      Provider<LastWeekStarPresenter> presenterProvider) {
    return new LastWeekStarView_MembersInjector(membersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(LastWeekStarView instance) {
    // A null view is rejected up front with a NullPointerException that names the problem.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }
}
