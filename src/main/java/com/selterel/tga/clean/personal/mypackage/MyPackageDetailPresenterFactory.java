/*
 * Creates MyPackageDetailPresenter objects. get calls createPresenter, which builds the presenter
 * from one activity-deps value and one use case, then applies member injection to it. No instance
 * is kept, so each get yields a new presenter.
 */
package com.selterel.tga.clean.personal.mypackage;

import com.selterel.basedomain.biz.mypackage.MyPackageDetailUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPackageDetailPresenterFactory implements Factory<MyPackageDetailPresenter> {
  private final MembersInjector<MyPackageDetailPresenter> membersInjector;
  private final Provider<ActivityDeps> depsProvider;
  private final Provider<MyPackageDetailUseCase> useCaseProvider;

  /**
   * The asserts guard against null arguments only when assertions are enabled at runtime.
   */
  public MyPackageDetailPresenterFactory(MembersInjector<MyPackageDetailPresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<MyPackageDetailUseCase> useCaseProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert depsProvider != null;
    this.depsProvider = depsProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  public static Factory<MyPackageDetailPresenter> create(MembersInjector<MyPackageDetailPresenter> membersInjector, Provider<ActivityDeps> depsProvider, Provider<MyPackageDetailUseCase> useCaseProvider) {
    return new MyPackageDetailPresenterFactory(membersInjector, depsProvider, useCaseProvider);
  }

  /**
   * Construction comes before member injection, because the injector writes into an object that
   * already exists.
   */
  public MyPackageDetailPresenter createPresenter() {
    MyPackageDetailPresenter instance = new MyPackageDetailPresenter(depsProvider.get(), useCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Goes through createPresenter, so the Provider view of this factory also returns a new
   * presenter on every call.
   */
  @Override
  public MyPackageDetailPresenter get() {
    return createPresenter();
  }
}
