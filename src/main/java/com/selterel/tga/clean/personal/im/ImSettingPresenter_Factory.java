/*
 * Dagger factory for ImSettingPresenter. Each get() builds a new presenter from three providers in
 * constructor order and then runs the members injector on it. The static create method mirrors the
 * constructor.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.CommitIMSetUseCase;
import com.selterel.basedomain.biz.im.GetIMSettingUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImSettingPresenter_Factory implements Factory<ImSettingPresenter> {
  /**
   * Fills injectable members, including inherited ones, after construction.
   */
  private final MembersInjector<ImSettingPresenter> presenterMembersInjector;
  private final Provider<ActivityDeps> baseProvider;
  private final Provider<CommitIMSetUseCase> commitUseCaseProvider;
  private final Provider<GetIMSettingUseCase> getSettingUseCaseProvider;

  public ImSettingPresenter_Factory(
      MembersInjector<ImSettingPresenter> presenterMembersInjector,
      Provider<ActivityDeps> baseProvider,
      Provider<CommitIMSetUseCase> commitUseCaseProvider,
      Provider<GetIMSettingUseCase> getSettingUseCaseProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert baseProvider != null;
    this.baseProvider = baseProvider;
    assert commitUseCaseProvider != null;
    this.commitUseCaseProvider = commitUseCaseProvider;
    assert getSettingUseCaseProvider != null;
    this.getSettingUseCaseProvider = getSettingUseCaseProvider;
  }

  @Override
  public ImSettingPresenter get() {
    ImSettingPresenter instance =
        new ImSettingPresenter(
            baseProvider.get(), commitUseCaseProvider.get(), getSettingUseCaseProvider.get());
    // Injection runs after the constructor, so injected members are not set while the constructor
    // runs.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point taking the providers in constructor order.
   */
  public static Factory<ImSettingPresenter> create(
      MembersInjector<ImSettingPresenter> presenterMembersInjector,
      Provider<ActivityDeps> baseProvider,
      Provider<CommitIMSetUseCase> commitUseCaseProvider,
      Provider<GetIMSettingUseCase> getSettingUseCaseProvider) {
    return new ImSettingPresenter_Factory(
        presenterMembersInjector, baseProvider, commitUseCaseProvider, getSettingUseCaseProvider);
  }
}
