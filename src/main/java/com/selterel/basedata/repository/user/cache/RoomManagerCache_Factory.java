/*
 * Builds RoomManagerCache through one shared enum instance, since the cache needs no dependencies;
 * each get() returns a new cache.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.internal.Factory;

public enum RoomManagerCache_Factory implements Factory<RoomManagerCache> {
  INSTANCE;

  @Override
  public RoomManagerCache get() {
    return new RoomManagerCache();
  }

  public static Factory<RoomManagerCache> create() {
    return INSTANCE;
  }
}
