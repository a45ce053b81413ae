/*
 * Creates a new LastWeekStarPresenter on each get call by taking one ActivityDeps, one
 * LastWeekStarUseCase and one LuckyGiftUseCase from their providers, constructing the presenter
 * with them in that order, and then running the members injector on it. Nothing is kept between
 * calls, so each caller receives its own presenter.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import com.selterel.basedomain.biz.ranklist.LastWeekStarUseCase;
import com.selterel.basedomain.biz.ranklist.LuckyGiftUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastWeekStarPresenter_Factory implements Factory<LastWeekStarPresenter> {
  private final MembersInjector<LastWeekStarPresenter> membersInjector;
  private final Provider<ActivityDeps> dataProvider;
  private final Provider<LastWeekStarUseCase> useCaseProvider;
  private final Provider<LuckyGiftUseCase> luckyGiftUseCaseProvider;

  public LastWeekStarPresenter_Factory(
      MembersInjector<LastWeekStarPresenter> membersInjector,
      Provider<ActivityDeps> dataProvider,
      Provider<LastWeekStarUseCase> useCaseProvider,
      Provider<LuckyGiftUseCase> luckyGiftUseCaseProvider) {
    // These asserts run only with Java assertions enabled; with them off, a null provider shows up
    // as a NullPointerException at the first newInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
    assert luckyGiftUseCaseProvider != null;
    this.luckyGiftUseCaseProvider = luckyGiftUseCaseProvider;
  }

  public static Factory<LastWeekStarPresenter> create(
      MembersInjector<LastWeekStarPresenter> membersInjector,
      Provider<ActivityDeps> dataProvider,
      Provider<LastWeekStarUseCase> useCaseProvider,
      Provider<LuckyGiftUseCase> luckyGiftUseCaseProvider) {
    return new LastWeekStarPresenter_Factory(
        membersInjector, dataProvider, useCaseProvider, luckyGiftUseCaseProvider);
  }

  public LastWeekStarPresenter newInstance() {
    // The argument order must match the presenter constructor: deps, then the week-star use case,
    // then the lucky gift use case.
    LastWeekStarPresenter instance =
        new LastWeekStarPresenter(
            dataProvider.get(), useCaseProvider.get(), luckyGiftUseCaseProvider.get());
    // Members are injected after construction, so the constructor body cannot see injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  @Override
  public LastWeekStarPresenter get() {
    return newInstance();
  }
}
