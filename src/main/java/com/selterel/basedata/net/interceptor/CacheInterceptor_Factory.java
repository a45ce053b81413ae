/*
 * Enum singleton factory that returns a new CacheInterceptor from its no-argument constructor on
 * each get call.
 */
package com.selterel.basedata.net.interceptor;

import dagger.internal.Factory;

public enum CacheInterceptor_Factory implements Factory<CacheInterceptor> {
  INSTANCE;

  public static Factory<CacheInterceptor> create() {
    return INSTANCE;
  }

  @Override
  public CacheInterceptor get() {
    return new CacheInterceptor();
  }
}
