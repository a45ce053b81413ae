/*
 * Supplies the AccountEventHandler binding by taking the AccountEventHandlerImpl from
 * eventBusProvider and passing it through AppModule.provideAccountEventHandler, which returns it
 * unchanged as the interface type.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.tga.event.AccountEventHandlerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppAccountEventHandlerFactory implements Factory<AccountEventHandler> {
  private final AppModule module;
  private final Provider<AccountEventHandlerImpl> eventBusProvider;

  public AppAccountEventHandlerFactory(AppModule module, Provider<AccountEventHandlerImpl> eventBusProvider) {  
    assert module != null;
    this.module = module;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public AccountEventHandler get() {  
    // Since the module returns its argument, the null check below fires only when eventBusProvider
    // itself yields null; each get() returns whatever instance that provider gives.
    AccountEventHandler provided = module.provideAccountEventHandler(eventBusProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccountEventHandler> create(AppModule module, Provider<AccountEventHandlerImpl> eventBusProvider) {  
    return new AppAccountEventHandlerFactory(module, eventBusProvider);
  }
}
