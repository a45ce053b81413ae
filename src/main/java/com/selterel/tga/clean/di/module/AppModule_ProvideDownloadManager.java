package com.selterel.tga.clean.di.module;

/**
 * The app's download manager as AppComponent's root graph binds it (the app module's download manager
 * provider); the graph holds it, no screen reads it.
 */
public final class AppModule_ProvideDownloadManager {

  /**
   * It holds no state, so every instance is alike.
   */
  public AppModule_ProvideDownloadManager() {
  }
}
