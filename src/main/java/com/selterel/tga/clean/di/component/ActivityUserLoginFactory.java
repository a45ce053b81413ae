/*
 * Builds a LoginLauncher for Dagger by resolving a Context, an AccountEventHandler and an
 * AppNavigator from their providers and handing them to ActivityModule.provideUserLogin.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityUserLoginFactory implements Factory<LoginLauncher> {
  private final ActivityModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AccountEventHandler> eventHandlerProvider;
  /**
   * Supplies the AppNavigator that the launcher's login() calls gotoLogin on.
   */
  private final Provider<AppNavigator> loginManagerProvider;

  /**
   * The asserts check only when Java assertions are enabled; otherwise a null provider is stored
   * and fails later in get().
   */
  public ActivityUserLoginFactory(ActivityModule module, Provider<Context> contextProvider, Provider<AccountEventHandler> eventHandlerProvider, Provider<AppNavigator> loginManagerProvider) {  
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
    // The three providers are called in argument order on every get(), so each call yields a fresh
    // LoginLauncher capturing whatever context and navigator those providers return at that
    // moment.
    LoginLauncher provided = module.provideUserLogin(contextProvider.get(), eventHandlerProvider.get(), loginManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginLauncher> create(ActivityModule module, Provider<Context> contextProvider, Provider<AccountEventHandler> eventHandlerProvider, Provider<AppNavigator> loginManagerProvider) {  
    return new ActivityUserLoginFactory(module, contextProvider, eventHandlerProvider, loginManagerProvider);
  }
}
