/*
 * Injects SubscribeBtn's members. It runs the parent layout's injector first, then assigns
 * presenter and subscribeService from their providers. Each provider is queried on every
 * injectMembers call, so whether a fresh instance arrives depends on the provider's scope.
 */
package com.selterel.tga.clean.view.subscribe;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscribeBtn_MembersInjector implements MembersInjector<SubscribeBtn> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjector, SubscribePresenter.SubscribeView, SubscribePresenter>> parentInjector;
  private final Provider<SubscribePresenter> presenterProvider;
  private final Provider<AppNavigator> serviceProvider;

  public SubscribeBtn_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjector, SubscribePresenter.SubscribeView, SubscribePresenter>> parentInjector,
      Provider<SubscribePresenter> presenterProvider,
      Provider<AppNavigator> serviceProvider) {
    // Assertions run only when enabled with -ea. Without them, a null provider fails later, at
    // injection time.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SubscribeBtn> create(
      MembersInjector<DaggerRelativeLayout<ViewInjector, SubscribePresenter.SubscribeView, SubscribePresenter>> parentInjector,
      Provider<SubscribePresenter> presenterProvider,
      Provider<AppNavigator> serviceProvider) {  
      return new SubscribeBtn_MembersInjector(parentInjector, presenterProvider, serviceProvider);
  }

  @Override
  public void injectMembers(SubscribeBtn instance) {  
    // Rejects null explicitly rather than letting the parent injector fail on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first so base-class fields are set before this class's own fields.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.subscribeService = serviceProvider.get();
  }
}
