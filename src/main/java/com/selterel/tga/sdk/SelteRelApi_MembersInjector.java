/*
 * Dagger members injector that fills two fields of an already-built SelteRelApi from providers,
 * and the factory calls it right after construction. Each call asks both providers again, so the
 * injected objects are as shared or as fresh as those providers make them.
 */
package com.selterel.tga.sdk;

import com.selterel.basedomain.biz.userlogin.AutoLoginCheckUseCase;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SelteRelApi's non-private fields navigator and checkAutoLoginUseCase from providers. The
 * fields must stay at least package-visible for these assignments to compile.
 */
public final class SelteRelApi_MembersInjector implements MembersInjector<SelteRelApi> {
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<AutoLoginCheckUseCase> checkAutoLoginUseCaseProvider;

  public SelteRelApi_MembersInjector(
      Provider<AppNavigator> navigatorProvider,
      Provider<AutoLoginCheckUseCase> checkAutoLoginUseCaseProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert checkAutoLoginUseCaseProvider != null;
    this.checkAutoLoginUseCaseProvider = checkAutoLoginUseCaseProvider;
  }

  @Override
  public void injectMembers(SelteRelApi instance) {
    // Rejecting null first gives a clear message instead of a bare failure on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // navigator is assigned first; if its provider throws, neither field changes.
    instance.navigator = navigatorProvider.get();
    instance.checkAutoLoginUseCase = checkAutoLoginUseCaseProvider.get();
  }

  public static MembersInjector<SelteRelApi> create(
      Provider<AppNavigator> navigatorProvider,
      Provider<AutoLoginCheckUseCase> checkAutoLoginUseCaseProvider) {
    return new SelteRelApi_MembersInjector(navigatorProvider, checkAutoLoginUseCaseProvider);
  }
}
