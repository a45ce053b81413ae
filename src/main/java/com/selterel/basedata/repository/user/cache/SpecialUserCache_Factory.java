/*
 * Builds SpecialUserCache through one shared enum instance, since it needs no dependencies; each
 * get() returns a new cache.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.internal.Factory;

public enum SpecialUserCache_Factory implements Factory<SpecialUserCache> {
  INSTANCE;

  @Override
  public SpecialUserCache get() {
    return new SpecialUserCache();
  }

  public static Factory<SpecialUserCache> create() {
    return INSTANCE;
  }
}
