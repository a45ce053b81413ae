/*
 * Builds UpgradeGiftPresenter instances for Dagger: each get() constructs a new presenter from the
 * two providers and then runs the members injector on it.
 */
package com.selterel.tga.sdk.views;

import com.selterel.basedomain.biz.UpgradeCheckUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgradeGiftPresenter_Factory implements Factory<UpgradeGiftPresenter> {
  private final MembersInjector<UpgradeGiftPresenter> membersInjector;

  private final Provider<ActivityDeps> presenterProvideProvider;

  private final Provider<UpgradeCheckUseCase> receiveUpGradeUseCaseProvider;

  public UpgradeGiftPresenter_Factory(
      MembersInjector<UpgradeGiftPresenter> membersInjector,
      Provider<ActivityDeps> presenterProvideProvider,
      Provider<UpgradeCheckUseCase> receiveUpGradeUseCaseProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider fails
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvideProvider != null;
    this.presenterProvideProvider = presenterProvideProvider;
    assert receiveUpGradeUseCaseProvider != null;
    this.receiveUpGradeUseCaseProvider = receiveUpGradeUseCaseProvider;
  }

  @Override
  public UpgradeGiftPresenter get() {
    // Constructor arguments are resolved first, so the members injector always works on a fully
    // constructed presenter.
    UpgradeGiftPresenter presenter = new UpgradeGiftPresenter(
        presenterProvideProvider.get(),
        receiveUpGradeUseCaseProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that returns the same object the constructor would build.
   */
  public static Factory<UpgradeGiftPresenter> create(
      MembersInjector<UpgradeGiftPresenter> membersInjector,
      Provider<ActivityDeps> presenterProvideProvider,
      Provider<UpgradeCheckUseCase> receiveUpGradeUseCaseProvider) {
    return new UpgradeGiftPresenter_Factory(
        membersInjector, presenterProvideProvider, receiveUpGradeUseCaseProvider);
  }
}
