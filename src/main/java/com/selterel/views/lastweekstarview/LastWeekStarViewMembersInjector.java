package com.selterel.views.lastweekstarview;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarContract;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView_MembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the week-star view as the tga's view is injected: its layout base, then its presenter.
 */
public final class LastWeekStarViewMembersInjector implements MembersInjector<LastWeekStarView> {
  /**
   * The tga view's injector: instances of this subclass are injected through it as their
   * superclass.
   */
  private final MembersInjector<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView> delegate;

  private LastWeekStarViewMembersInjector(
      MembersInjector<com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView> delegate) {
    this.delegate = delegate;
  }

  /**
   * The arguments keep the order and types of the tga's own injector.
   */
  public static MembersInjector<LastWeekStarView> create(
      MembersInjector<DaggerRelativeLayout<ViewInjector, LastWeekStarContract, LastWeekStarPresenter>> membersInjector,
      Provider<LastWeekStarPresenter> presenterProvider) {
    return new LastWeekStarViewMembersInjector(
        LastWeekStarView_MembersInjector.create(membersInjector, presenterProvider));
  }

  @Override
  public void injectMembers(LastWeekStarView instance) {
    // Only members of the tga view and its bases are injected, because this subclass declares
    // none.
    delegate.injectMembers(instance);
  }
}
