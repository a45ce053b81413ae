package com.selterel.tga.clean.di.module;

import com.selterel.tga.clean.di.component.AppModule;

import dagger.internal.Factory;

/**
 * Provides the app's download manager for the app module; the component scopes it to one instance.
 */
public final class AppModule_ProvideDownloadManagerFactory implements Factory<AppModule_ProvideDownloadManager> {
  private final AppModule module;

  public AppModule_ProvideDownloadManagerFactory(AppModule module) {
    // This assert only runs when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public AppModule_ProvideDownloadManager get() {
    // The module is not used. Each call builds a new manager; any single-instance rule has to come
    // from how the component wraps this factory.
    return new AppModule_ProvideDownloadManager();
  }

  public static Factory<AppModule_ProvideDownloadManager> create(AppModule module) {
    return new AppModule_ProvideDownloadManagerFactory(module);
  }
}
