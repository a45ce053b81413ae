/*
 * Dagger factory that builds a new EditUserInfoPresenter on every get. It pulls the three
 * constructor dependencies from their providers, then runs the members injector. That way, fields
 * and methods marked for injection are filled before the presenter is handed out.
 */
package com.selterel.tga.clean.personal.edit;

import com.selterel.basedomain.biz.PersonalUseCase;
import com.selterel.basedomain.biz.recharge.GetPasswordStatusUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditUserInfoPresenterFactory implements Factory<EditUserInfoPresenter> {
  private final MembersInjector<EditUserInfoPresenter> membersInjector;

  private final Provider<ActivityDeps> contextProvider;

  private final Provider<PersonalUseCase> useCaseProvider;

  private final Provider<GetPasswordStatusUseCase> passwordUseCaseProvider;

  public EditUserInfoPresenterFactory(
      MembersInjector<EditUserInfoPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<PersonalUseCase> useCaseProvider,
      Provider<GetPasswordStatusUseCase> passwordUseCaseProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and fails later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
    assert passwordUseCaseProvider != null;
    this.passwordUseCaseProvider = passwordUseCaseProvider;
  }

  @Override
  public EditUserInfoPresenter get() {
    EditUserInfoPresenter presenter =
        new EditUserInfoPresenter(
            contextProvider.get(), useCaseProvider.get(), passwordUseCaseProvider.get());
    // Must follow construction, because member injection needs an existing instance.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that wraps the constructor with the same four inputs.
   */
  public static Factory<EditUserInfoPresenter> create(
      MembersInjector<EditUserInfoPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<PersonalUseCase> useCaseProvider,
      Provider<GetPasswordStatusUseCase> passwordUseCaseProvider) {
    return new EditUserInfoPresenterFactory(
        membersInjector, contextProvider, useCaseProvider, passwordUseCaseProvider);
  }
}
