/*
 * Builds LegacyUserCache instances for the injection graph. It holds one provider per constructor
 * argument, and on every get() it asks both providers for a value and passes them to a new
 * LegacyUserCache.
 */
package com.selterel.basedata.repository.user.cache;

import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.storage.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyUserCache_Factory implements Factory<LegacyUserCache> {
  private final Provider<PreferenceStore> storeProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  public LegacyUserCache_Factory(
      Provider<PreferenceStore> storeProvider, Provider<EntityMapper> entityMapperProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider shows
    // up later as an exception inside get().
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
  }

  @Override
  public LegacyUserCache get() {
    return new LegacyUserCache(storeProvider.get(), entityMapperProvider.get());
  }

  public static Factory<LegacyUserCache> create(
      Provider<PreferenceStore> storeProvider, Provider<EntityMapper> entityMapperProvider) {
    return new LegacyUserCache_Factory(storeProvider, entityMapperProvider);
  }
}
