/*
 * Builds a new ChooseSexPresenter on each get call for Dagger. It pulls ActivityDeps and
 * UploadSexUseCase from their providers and passes them to the constructor. It then runs the
 * members injector on the new instance before returning it.
 */
package com.selterel.tga.clean.personal.edit.sex;

import com.selterel.basedomain.biz.UploadSexUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseSexPresenter_Factory implements Factory<ChooseSexPresenter> {
  private final MembersInjector<ChooseSexPresenter> membersInjector;

  private final Provider<ActivityDeps> contextProvider;

  private final Provider<UploadSexUseCase> useCaseProvider;

  public ChooseSexPresenter_Factory(
      MembersInjector<ChooseSexPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<UploadSexUseCase> useCaseProvider) {
    // These asserts check for null only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ChooseSexPresenter get() {
    ChooseSexPresenter instance =
        new ChooseSexPresenter(contextProvider.get(), useCaseProvider.get());
    // Member injection comes after construction, so fields it sets are not yet available inside
    // the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChooseSexPresenter> create(
      MembersInjector<ChooseSexPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<UploadSexUseCase> useCaseProvider) {
    return new ChooseSexPresenter_Factory(membersInjector, contextProvider, useCaseProvider);
  }
}
