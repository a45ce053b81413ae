/*
 * Creates a new VerCodePresenter on each get call for Dagger. Four providers supply the
 * constructor arguments, and a members injector sets anything filled in after construction. create
 * and the constructor take the same five arguments and store them unchanged. Nothing is cached, so
 * two get calls give two presenters.
 */
package com.selterel.tga.clean.personal.edit.vercode;

import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.CheckVerCodeUseCase;
import com.selterel.basedomain.biz.SendVerCodeUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerCodePresenter_Factory implements Factory<VerCodePresenter> {
  private final MembersInjector<VerCodePresenter> membersInjector;

  private final Provider<ActivityDeps> contextProvider;

  private final Provider<SendVerCodeUseCase> sendVerCodeUseCaseProvider;

  private final Provider<CheckVerCodeUseCase> checkVerCodeUseCaseProvider;

  private final Provider<BindPhoneUseCase> bindPhoneUseCaseProvider;

  public VerCodePresenter_Factory(
      MembersInjector<VerCodePresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<SendVerCodeUseCase> sendVerCodeUseCaseProvider,
      Provider<CheckVerCodeUseCase> checkVerCodeUseCaseProvider,
      Provider<BindPhoneUseCase> bindPhoneUseCaseProvider) {
    // Each assert checks for null only when Java assertions are enabled; otherwise a null provider
    // surfaces later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sendVerCodeUseCaseProvider != null;
    this.sendVerCodeUseCaseProvider = sendVerCodeUseCaseProvider;
    assert checkVerCodeUseCaseProvider != null;
    this.checkVerCodeUseCaseProvider = checkVerCodeUseCaseProvider;
    assert bindPhoneUseCaseProvider != null;
    this.bindPhoneUseCaseProvider = bindPhoneUseCaseProvider;
  }

  @Override
  public VerCodePresenter get() {
    // Arguments are fetched in constructor order: deps, then the send, check and bind-phone use
    // cases.
    VerCodePresenter instance =
        new VerCodePresenter(
            contextProvider.get(),
            sendVerCodeUseCaseProvider.get(),
            checkVerCodeUseCaseProvider.get(),
            bindPhoneUseCaseProvider.get());
    // Runs after the constructor, so injected members are set on a fully built presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VerCodePresenter> create(
      MembersInjector<VerCodePresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<SendVerCodeUseCase> sendVerCodeUseCaseProvider,
      Provider<CheckVerCodeUseCase> checkVerCodeUseCaseProvider,
      Provider<BindPhoneUseCase> bindPhoneUseCaseProvider) {
    return new VerCodePresenter_Factory(
        membersInjector,
        contextProvider,
        sendVerCodeUseCaseProvider,
        checkVerCodeUseCaseProvider,
        bindPhoneUseCaseProvider);
  }
}
