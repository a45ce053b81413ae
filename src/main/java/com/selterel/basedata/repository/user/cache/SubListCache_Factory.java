/*
 * Creates a new SubListCache on each get(), passing the PreferenceStore that the provider returns
 * at that moment.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubListCache_Factory implements Factory<SubListCache> {
  private final Provider<PreferenceStore> storeProvider;

  public SubListCache_Factory(Provider<PreferenceStore> storeProvider) {
    // Checked only when assertions are enabled.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public SubListCache get() {
    return new SubListCache(storeProvider.get());
  }

  /**
   * Static entry point with the same result as the constructor.
   */
  public static Factory<SubListCache> create(Provider<PreferenceStore> storeProvider) {
    return new SubListCache_Factory(storeProvider);
  }
}
