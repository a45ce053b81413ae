/*
 * Creates a HeaderMapInterceptor on each get by pulling a context, an AccountCache and a header
 * map from their providers, calling the constructor, then running the members injector on the
 * finished instance.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;

import com.selterel.tga.data.cache.AccountCache;

import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderMapInterceptor_Factory implements Factory<HeaderMapInterceptor> {
  /**
   * Applies any field or method injection the type declares. It runs after the constructor, so
   * injected members are not available inside the constructor.
   */
  private final MembersInjector<HeaderMapInterceptor> headerMapInterceptorMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<Map<String, String>> headerMapProvider;

  public HeaderMapInterceptor_Factory(
      MembersInjector<HeaderMapInterceptor> headerMapInterceptorMembersInjector,
      Provider<Context> contextProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<Map<String, String>> headerMapProvider) {
    // These checks only run when assertions are enabled. Without them, a null dependency surfaces
    // as a NullPointerException in get.
    assert headerMapInterceptorMembersInjector != null;
    this.headerMapInterceptorMembersInjector = headerMapInterceptorMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert headerMapProvider != null;
    this.headerMapProvider = headerMapProvider;
  }

  @Override
  public HeaderMapInterceptor get() {
    HeaderMapInterceptor instance = new HeaderMapInterceptor(
        contextProvider.get(), accountCacheProvider.get(), headerMapProvider.get());
    // Must follow construction because injection needs an existing instance.
    headerMapInterceptorMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point equivalent to the constructor; all four arguments are required.
   */
  public static Factory<HeaderMapInterceptor> create(
      MembersInjector<HeaderMapInterceptor> headerMapInterceptorMembersInjector,
      Provider<Context> contextProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<Map<String, String>> headerMapProvider) {
    return new HeaderMapInterceptor_Factory(
        headerMapInterceptorMembersInjector, contextProvider, accountCacheProvider, headerMapProvider);
  }
}
