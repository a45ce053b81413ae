/*
 * A Dagger-style factory that builds an AccountHeaderInterceptor from two providers and then runs
 * members injection on the new object. The static create method wraps the three collaborators, and
 * each get call builds a fresh instance, so nothing is cached between calls.
 */
package com.selterel.basedata.net.interceptor;

import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class AccountHeaderInterceptor_Factory implements Factory<AccountHeaderInterceptor> {
  private final MembersInjector<AccountHeaderInterceptor> membersInjector;
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<Map<String, String>> headersProvider;

  public AccountHeaderInterceptor_Factory(
      MembersInjector<AccountHeaderInterceptor> membersInjector,
      Provider<AccountCache> accountCacheProvider,
      Provider<Map<String, String>> headersProvider) {
    // These asserts reject null collaborators only when the JVM runs with assertions enabled;
    // otherwise a null is stored and fails later inside createInstance.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert headersProvider != null;
    this.headersProvider = headersProvider;
  }

  @Override
  public AccountHeaderInterceptor get() {
    return createInstance();
  }

  public static Factory<AccountHeaderInterceptor> create(
      MembersInjector<AccountHeaderInterceptor> membersInjector,
      Provider<AccountCache> accountCacheProvider,
      Provider<Map<String, String>> headersProvider) {
    return new AccountHeaderInterceptor_Factory(membersInjector, accountCacheProvider, headersProvider);
  }

  /**
   * Each provider is queried once per call, in constructor order: the account cache first, then
   * the header map.
   */
  public AccountHeaderInterceptor createInstance() {
    AccountHeaderInterceptor instance =
        new AccountHeaderInterceptor(accountCacheProvider.get(), headersProvider.get());
    // Members injection runs after construction, so injected fields or methods are filled only
    // once the constructor has already run.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
