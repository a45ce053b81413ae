package com.selterel.tga.clean.di.module;

/**
 * The app's share manager as AppComponent's root graph binds it (the app module's share manager
 * provider); the graph holds it, no screen reads it.
 */
public final class AppModule_ProvideShareManager {

  /**
   * It holds no state, so every instance is alike.
   */
  public AppModule_ProvideShareManager() {
  }
}
