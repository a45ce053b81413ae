/*
 * Creates a new VipConfigCache on each get() from the current values of its three providers,
 * passing the PreferenceStore, the Context and the ApiClient to the constructor in that order.
 */
package com.selterel.basedata.repository.user.cache;

import android.content.Context;

import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedomain.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VipConfigCache_Factory implements Factory<VipConfigCache> {
  private final Provider<PreferenceStore> storeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiFactoryProvider;

  public VipConfigCache_Factory(
      Provider<PreferenceStore> storeProvider,
      Provider<Context> contextProvider,
      Provider<ApiClient> apiFactoryProvider) {
    // These checks run only when assertions are enabled, so a null provider otherwise fails later
    // inside get().
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiFactoryProvider != null;
    this.apiFactoryProvider = apiFactoryProvider;
  }

  @Override
  public VipConfigCache get() {
    return new VipConfigCache(
        storeProvider.get(), contextProvider.get(), apiFactoryProvider.get());
  }

  /**
   * Static entry point with the same result as the constructor.
   */
  public static Factory<VipConfigCache> create(
      Provider<PreferenceStore> storeProvider,
      Provider<Context> contextProvider,
      Provider<ApiClient> apiFactoryProvider) {
    return new VipConfigCache_Factory(storeProvider, contextProvider, apiFactoryProvider);
  }
}
