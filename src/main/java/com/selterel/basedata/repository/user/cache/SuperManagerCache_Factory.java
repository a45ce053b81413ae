/*
 * Creates a new SuperManagerCache on each get(), passing the PreferenceStore that its provider
 * returns at that moment.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuperManagerCache_Factory implements Factory<SuperManagerCache> {
  private final Provider<PreferenceStore> storeProvider;

  public SuperManagerCache_Factory(Provider<PreferenceStore> storeProvider) {
    // This check runs only with assertions enabled; otherwise a null provider fails later inside
    // get().
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public SuperManagerCache get() {
    return new SuperManagerCache(storeProvider.get());
  }

  /**
   * Static entry point with the same result as the constructor.
   */
  public static Factory<SuperManagerCache> create(Provider<PreferenceStore> storeProvider) {
    return new SuperManagerCache_Factory(storeProvider);
  }
}
