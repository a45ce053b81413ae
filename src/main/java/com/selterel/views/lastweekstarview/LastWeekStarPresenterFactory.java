package com.selterel.views.lastweekstarview;

import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCase;
import com.selterel.basedomain.biz.ranklist.LuckyGiftUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter;
import com.selterel.tga.clean.view.lastweekstarview.LastWeekStarPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Makes the week-star view's presenter, as the tga's presenter factory does.
 */
public final class LastWeekStarPresenterFactory {

  /**
   * Holds only the static create.
   */
  private LastWeekStarPresenterFactory() {
  }

  public static Factory<LastWeekStarPresenter> create(
      MembersInjector<LastWeekStarPresenter> membersInjector,
      Provider<ActivityDeps> dataProvider,
      Provider<LastWeekStarUseCase> useCaseProvider,
      Provider<LuckyGiftUseCase> luckyGiftUseCaseProvider) {
    // Builds the tga's own presenter factory with the same providers, so the presenter is made
    // exactly as it is there.
    return LastWeekStarPresenter_Factory.create(
        membersInjector, dataProvider, useCaseProvider, luckyGiftUseCaseProvider);
  }
}
