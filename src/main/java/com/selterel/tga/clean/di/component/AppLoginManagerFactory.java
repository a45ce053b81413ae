/*
 * Supplies the AppNavigator from AppModule.provideLoginManager, which returns a newly constructed
 * object, so the null check here cannot fire.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.tga.clean.data.AppNavigator;

import dagger.internal.Factory;

public final class AppLoginManagerFactory implements Factory<AppNavigator> {
  private final AppModule module;

  public AppLoginManagerFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppNavigator get() {  
    // Every get() constructs a new AppNavigator; sharing one instance depends on the component
    // wrapping this factory.
    AppNavigator provided = module.provideLoginManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppNavigator> create(AppModule module) {  
    return new AppLoginManagerFactory(module);
  }
}
