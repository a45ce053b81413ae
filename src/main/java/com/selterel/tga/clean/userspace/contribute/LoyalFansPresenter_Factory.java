/*
 * Builds LoyalFansPresenter instances for Dagger. Each get call takes an ActivityDeps and a
 * LoyalFansUseCase from the providers supplied at creation and constructs a new presenter with
 * them. It then runs the members injector on that presenter, so field injection happens after the
 * constructor. Nothing is cached, so every call returns a fresh presenter.
 */
package com.selterel.tga.clean.userspace.contribute;

import com.selterel.basedomain.biz.LoyalFansUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoyalFansPresenter_Factory implements Factory {
  private final MembersInjector<LoyalFansPresenter> membersInjector;
  private final Provider<ActivityDeps> viewProvider;
  private final Provider<LoyalFansUseCase> useCaseProvider;

  public LoyalFansPresenter_Factory(
      MembersInjector<LoyalFansPresenter> membersInjector,
      Provider<ActivityDeps> viewProvider,
      Provider<LoyalFansUseCase> useCaseProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public Object get() {
    return provideLoyalFansPresenter();
  }

  public static Factory<LoyalFansPresenter> create(
      MembersInjector<LoyalFansPresenter> membersInjector,
      Provider<ActivityDeps> viewProvider,
      Provider<LoyalFansUseCase> useCaseProvider) {
    return new LoyalFansPresenter_Factory(membersInjector, viewProvider, useCaseProvider);
  }

  public LoyalFansPresenter provideLoyalFansPresenter() {
    LoyalFansPresenter instance =
        new LoyalFansPresenter(viewProvider.get(), useCaseProvider.get());
    // Fields filled here are not yet set while the constructor runs, because injection happens
    // only after construction.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
