/*
 * Dagger factory that creates a new ChooseAreaPresenter on each get from the activity dependencies
 * and the set-area use case. It then runs the members injector on the presenter before returning
 * it.
 */
package com.selterel.tga.clean.personal.edit.area;

import com.selterel.basedomain.biz.SetAreaUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseAreaPresenterFactory implements Factory<ChooseAreaPresenter> {
  private final MembersInjector<ChooseAreaPresenter> membersInjector;

  private final Provider<ActivityDeps> contextProvider;

  private final Provider<SetAreaUseCase> useCaseProvider;

  public ChooseAreaPresenterFactory(
      MembersInjector<ChooseAreaPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<SetAreaUseCase> useCaseProvider) {
    // These asserts are checked only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ChooseAreaPresenter get() {
    ChooseAreaPresenter presenter =
        new ChooseAreaPresenter(contextProvider.get(), useCaseProvider.get());
    // Fills the injected fields and methods on the finished instance.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ChooseAreaPresenter> create(
      MembersInjector<ChooseAreaPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<SetAreaUseCase> useCaseProvider) {
    return new ChooseAreaPresenterFactory(membersInjector, contextProvider, useCaseProvider);
  }
}
