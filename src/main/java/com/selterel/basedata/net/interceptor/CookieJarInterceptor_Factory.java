/*
 * Builds a CookieJarInterceptor through its injected constructor and asks the provider for an
 * ApiService on every get call.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.basedata.net.api2.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieJarInterceptor_Factory implements Factory<CookieJarInterceptor> {
  private final Provider<ApiService> cookieJarProvider;

  public CookieJarInterceptor_Factory(Provider<ApiService> cookieJarProvider) {
    // Assertions only fire when enabled. Otherwise a null provider fails later, inside get.
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public CookieJarInterceptor get() {
    return new CookieJarInterceptor(cookieJarProvider.get());
  }

  public static Factory<CookieJarInterceptor> create(Provider<ApiService> cookieJarProvider) {
    return new CookieJarInterceptor_Factory(cookieJarProvider);
  }
}
