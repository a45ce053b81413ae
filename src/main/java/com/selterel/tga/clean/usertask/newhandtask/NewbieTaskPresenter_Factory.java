/*
 * Builds NewbieTaskPresenter for dependency injection: each get call constructs a new presenter
 * from the current deps and use case providers, then runs member injection on it.
 */
package com.selterel.tga.clean.usertask.newhandtask;

import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewbieTaskPresenter_Factory implements Factory<NewbieTaskPresenter> {
  private final MembersInjector<NewbieTaskPresenter> membersInjector;

  private final Provider<ActivityDeps> depsProvider;

  private final Provider<UserTaskDotUPluUserCase> useCaseProvider;

  public NewbieTaskPresenter_Factory(
      MembersInjector<NewbieTaskPresenter> membersInjector,
      Provider<ActivityDeps> depsProvider,
      Provider<UserTaskDotUPluUserCase> useCaseProvider) {
    // These assertions take effect only when assertions are enabled, so otherwise a null provider
    // fails on the first get call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert depsProvider != null;
    this.depsProvider = depsProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public NewbieTaskPresenter get() {
    // Constructor injection comes first, then field and method injection through membersInjector;
    // no instance is cached, so two get calls give two presenters.
    NewbieTaskPresenter instance = new NewbieTaskPresenter(depsProvider.get(), useCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NewbieTaskPresenter> create(
      MembersInjector<NewbieTaskPresenter> membersInjector,
      Provider<ActivityDeps> depsProvider,
      Provider<UserTaskDotUPluUserCase> useCaseProvider) {
    return new NewbieTaskPresenter_Factory(membersInjector, depsProvider, useCaseProvider);
  }
}
