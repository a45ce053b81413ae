/*
 * Dagger factory for CacheFacade that holds providers for its two backends. Each get pulls one
 * value from each provider at that moment and builds a fresh facade, so any scoping is left to the
 * component that uses the factory.
 */
package com.selterel.basedata.cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFacadeFactory implements Factory<CacheFacade> {
  private final Provider<AppDataStore> storeProvider;
  private final Provider<PrefsStore> prefsProvider;

  public CacheFacadeFactory(Provider<AppDataStore> storeProvider, Provider<PrefsStore> prefsProvider) {  
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CacheFacade get() {  
    return new CacheFacade(storeProvider.get(), prefsProvider.get());
  }

  public static Factory<CacheFacade> create(Provider<AppDataStore> storeProvider, Provider<PrefsStore> prefsProvider) {  
    return new CacheFacadeFactory(storeProvider, prefsProvider);
  }
}
