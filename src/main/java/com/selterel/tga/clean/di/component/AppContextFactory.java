/*
 * Gives Dagger the application Context from AppModule.provideContext, throwing
 * NullPointerException if getApplicationContext() returned null.
 */
package com.selterel.tga.clean.di.component;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    // Calls the module on every get(); the Application behind it is fixed when AppModule is built.
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {  
    return new AppContextFactory(module);
  }
}
