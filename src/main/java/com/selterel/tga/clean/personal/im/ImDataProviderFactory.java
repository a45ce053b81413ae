/*
 * Dagger factory for ImDataProvider. It keeps one provider for the local store and one for the
 * converter, and each get() takes a value from each to build a new data provider.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.im.ImLocalStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImDataProviderFactory implements Factory<ImDataProvider> {
  private final Provider<ImLocalStore> messageCacheProvider;

  private final Provider<ImMessageConverter> converterProvider;

  public ImDataProviderFactory(
      Provider<ImLocalStore> messageCacheProvider,
      Provider<ImMessageConverter> converterProvider) {
    assert messageCacheProvider != null;
    this.messageCacheProvider = messageCacheProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
  }

  @Override
  public ImDataProvider get() {
    // Nothing is cached here, so every call builds a new object.
    return new ImDataProvider(messageCacheProvider.get(), converterProvider.get());
  }

  /**
   * Static creator used in place of the constructor; it only wraps the two providers.
   */
  public static Factory<ImDataProvider> create(
      Provider<ImLocalStore> messageCacheProvider,
      Provider<ImMessageConverter> converterProvider) {
    return new ImDataProviderFactory(messageCacheProvider, converterProvider);
  }
}
