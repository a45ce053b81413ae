/*
 * Supplies WeekStarPresenter instances for Dagger. Each get() builds a presenter from the current
 * values of the ActivityDeps and WeekStarUseCase providers, then runs the members injector on it
 * before returning.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.basedomain.biz.ranklist.WeekStarUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeekStarPresenter_Factory implements Factory<WeekStarPresenter> {
  private final MembersInjector<WeekStarPresenter> membersInjector;
  private final Provider<ActivityDeps> activityDepsProvider;
  private final Provider<WeekStarUseCase> useCaseProvider;

  public WeekStarPresenter_Factory(
      MembersInjector<WeekStarPresenter> membersInjector,
      Provider<ActivityDeps> activityDepsProvider,
      Provider<WeekStarUseCase> useCaseProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null dependency is
    // stored and fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityDepsProvider != null;
    this.activityDepsProvider = activityDepsProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public WeekStarPresenter get() {
    WeekStarPresenter presenter = new WeekStarPresenter(activityDepsProvider.get(), useCaseProvider.get());
    // Member injection runs after the constructor, so injected fields are set only once
    // constructor injection has finished.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<WeekStarPresenter> create(
      MembersInjector<WeekStarPresenter> membersInjector,
      Provider<ActivityDeps> activityDepsProvider,
      Provider<WeekStarUseCase> useCaseProvider) {
    return new WeekStarPresenter_Factory(membersInjector, activityDepsProvider, useCaseProvider);
  }
}
