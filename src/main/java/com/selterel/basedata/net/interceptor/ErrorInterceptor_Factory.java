/*
 * Enum singleton factory that returns a new ErrorInterceptor from its no-argument constructor on
 * each get call.
 */
package com.selterel.basedata.net.interceptor;

import dagger.internal.Factory;

public enum ErrorInterceptor_Factory implements Factory<ErrorInterceptor> {
  INSTANCE;

  public static Factory<ErrorInterceptor> create() {
    return INSTANCE;
  }

  @Override
  public ErrorInterceptor get() {
    return new ErrorInterceptor();
  }
}
