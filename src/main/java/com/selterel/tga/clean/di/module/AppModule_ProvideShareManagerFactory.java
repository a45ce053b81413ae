package com.selterel.tga.clean.di.module;

import com.selterel.tga.clean.di.component.AppModule;

import dagger.internal.Factory;

/**
 * Provides the app's share manager for the app module; the component scopes it to one instance.
 */
public final class AppModule_ProvideShareManagerFactory implements Factory<AppModule_ProvideShareManager> {
  private final AppModule module;

  public AppModule_ProvideShareManagerFactory(AppModule module) {
    // This assert only runs when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public AppModule_ProvideShareManager get() {
    // The module is not used. Each call builds a new manager; any single-instance rule has to come
    // from how the component wraps this factory.
    return new AppModule_ProvideShareManager();
  }

  public static Factory<AppModule_ProvideShareManager> create(AppModule module) {
    return new AppModule_ProvideShareManagerFactory(module);
  }
}
