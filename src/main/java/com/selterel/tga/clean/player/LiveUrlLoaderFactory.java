/*
 * Dagger factory that builds a new LiveUrlLoader on each get(), taking a GetLiveUrlUseCase and a
 * PlayerConfigManager from their providers at that moment.
 */
package com.selterel.tga.clean.player;

import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveUrlLoaderFactory implements Factory<LiveUrlLoader> {

  private final Provider<GetLiveUrlUseCase> loaderProvider;

  private final Provider<PlayerConfigManager> configProvider;

  public LiveUrlLoaderFactory(
      Provider<GetLiveUrlUseCase> loaderProvider,
      Provider<PlayerConfigManager> configProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider fails with
    // a NullPointerException at get().
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<LiveUrlLoader> create(
      Provider<GetLiveUrlUseCase> loaderProvider,
      Provider<PlayerConfigManager> configProvider) {
    return new LiveUrlLoaderFactory(loaderProvider, configProvider);
  }

  /**
   * Nothing is cached here, so each call yields a separate loader with its own
   * SubscriptionManager.
   */
  @Override
  public LiveUrlLoader get() {
    return new LiveUrlLoader(
        loaderProvider.get(),
        configProvider.get());
  }
}
