/*
 * Builds a LoginLauncher for layout scope by pulling a Context, an AccountEventHandler and an
 * AppNavigator from their providers and passing them to LayoutModule.provideUserLogin.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayoutUserLoginFactory implements Factory<LoginLauncher> {
  private final LayoutModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AccountEventHandler> eventHandlerProvider;
  /**
   * Source of the AppNavigator that login() calls gotoLogin on.
   */
  private final Provider<AppNavigator> loginManagerProvider;

  /**
   * Each assert runs only with Java assertions enabled; without them a null provider is stored and
   * surfaces as a NullPointerException on the first get().
   */
  public LayoutUserLoginFactory(LayoutModule module, Provider<Context> contextProvider, Provider<AccountEventHandler> eventHandlerProvider, Provider<AppNavigator> loginManagerProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventHandlerProvider != null;
    this.eventHandlerProvider = eventHandlerProvider;
    assert loginManagerProvider != null;
    this.loginManagerProvider = loginManagerProvider;
  }

  @Override
  public LoginLauncher get() {  
    // All three providers are queried on each call, in argument order, and the returned launcher
    // keeps the context and navigator for later login() calls.
    LoginLauncher provided = module.provideUserLogin(contextProvider.get(), eventHandlerProvider.get(), loginManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginLauncher> create(LayoutModule module, Provider<Context> contextProvider, Provider<AccountEventHandler> eventHandlerProvider, Provider<AppNavigator> loginManagerProvider) {  
    return new LayoutUserLoginFactory(module, contextProvider, eventHandlerProvider, loginManagerProvider);
  }
}
