/*
 * Supplies a CookieMatrixInterceptor built with an AccountCache fetched from the provider on each
 * get. Every call yields a new interceptor, so matrixKeys read by one instance are not visible to
 * another.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CookieMatrixInterceptor_Factory implements Factory<CookieMatrixInterceptor> {
  private final Provider<AccountCache> accountCacheProvider;

  public CookieMatrixInterceptor_Factory(Provider<AccountCache> accountCacheProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, inside get.
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public CookieMatrixInterceptor get() {
    return new CookieMatrixInterceptor(accountCacheProvider.get());
  }

  public static Factory<CookieMatrixInterceptor> create(
      Provider<AccountCache> accountCacheProvider) {
    return new CookieMatrixInterceptor_Factory(accountCacheProvider);
  }
}
