/*
 * Creates MyPackagePresenter objects. get calls createPresenter, which passes one activity-deps
 * value and one use case to the constructor and then applies member injection. Nothing is cached,
 * so each call returns a new presenter.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.biz.mypackage.MyPackageUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPackagePresenterFactory implements Factory<MyPackagePresenter> {
  private final MembersInjector<MyPackagePresenter> membersInjector;
  private final Provider<ActivityDeps> depsProvider;
  private final Provider<MyPackageUseCase> useCaseProvider;

  /**
   * The asserts reject null collaborators only when assertions are enabled at runtime.
   */
  public MyPackagePresenterFactory(MembersInjector<MyPackagePresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<MyPackageUseCase> useCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert depsProvider != null;
    this.depsProvider = depsProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  public static Factory<MyPackagePresenter> create(MembersInjector<MyPackagePresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<MyPackageUseCase> useCaseProvider) {
    return new MyPackagePresenterFactory(membersInjector, depsProvider, useCaseProvider);
  }

  /**
   * The instance must exist before the members injector can write into it, which fixes the order
   * of these two steps.
   */
  public MyPackagePresenter createPresenter() {
    MyPackagePresenter instance = new MyPackagePresenter(depsProvider.get(), useCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Delegates to createPresenter, so providers of this type also hand out a new presenter each
   * time.
   */
  @Override
  public MyPackagePresenter get() {
    return createPresenter();
  }
}
