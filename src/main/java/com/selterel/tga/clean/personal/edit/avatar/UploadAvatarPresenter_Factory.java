/*
 * Builds a new presenter on every get: the constructor receives the ActivityDeps and the use case
 * from their providers, then the members injector runs on the finished instance.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import com.selterel.basedomain.biz.ModifyAvatarUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UploadAvatarPresenter_Factory implements Factory<UploadAvatarPresenter> {
  private final MembersInjector<UploadAvatarPresenter> membersInjector;
  /**
   * Supplies the ActivityDeps passed as the presenter's first constructor argument.
   */
  private final Provider<ActivityDeps> schedulerProvider;
  private final Provider<ModifyAvatarUseCase> useCaseProvider;

  public UploadAvatarPresenter_Factory(
      MembersInjector<UploadAvatarPresenter> membersInjector,
      Provider<ActivityDeps> schedulerProvider,
      Provider<ModifyAvatarUseCase> useCaseProvider) {
    // These asserts run only with assertions enabled, so otherwise nulls are not rejected here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public UploadAvatarPresenter get() {
    UploadAvatarPresenter instance =
        new UploadAvatarPresenter(schedulerProvider.get(), useCaseProvider.get());
    // Member injection happens only after construction, so the constructor never sees injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UploadAvatarPresenter> create(
      MembersInjector<UploadAvatarPresenter> membersInjector,
      Provider<ActivityDeps> schedulerProvider,
      Provider<ModifyAvatarUseCase> useCaseProvider) {
    return new UploadAvatarPresenter_Factory(membersInjector, schedulerProvider, useCaseProvider);
  }
}
