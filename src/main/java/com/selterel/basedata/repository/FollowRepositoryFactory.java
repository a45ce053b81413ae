/*
 * Supplies FollowRepository objects to the injection graph. It holds eight dependencies: a members
 * injector and seven providers, among them a sublist cache and two request interceptors. Every
 * get() asks each provider for a value and passes the seven results to the FollowRepository
 * constructor in parameter order. It then hands the new object to the members injector, so member
 * injection always completes before the instance is returned. The static create method is
 * equivalent to the public constructor.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.CookieMatrixInterceptor;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedata.repository.user.cache.SubListCache;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowRepositoryFactory implements Factory<FollowRepository> {
  /**
   * This is a MembersInjector despite the Provider suffix. It completes field and method injection
   * on each object built by get().
   */
  private final MembersInjector<FollowRepository> followRepositoryProvider;

  private final Provider<SubListCache> subListCacheProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  private final Provider<CookieMatrixInterceptor> cookieMatrixInterceptorProvider;

  public FollowRepositoryFactory(
      MembersInjector<FollowRepository> followRepositoryProvider,
      Provider<SubListCache> subListCacheProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider,
      Provider<CookieMatrixInterceptor> cookieMatrixInterceptorProvider) {
    // Each assert guards a required dependency only when the runtime enables assertions. Otherwise
    // nulls are accepted here and fail on first use in get().
    assert followRepositoryProvider != null;
    this.followRepositoryProvider = followRepositoryProvider;
    assert subListCacheProvider != null;
    this.subListCacheProvider = subListCacheProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert preferenceStoreProvider != null;
    this.preferenceStoreProvider = preferenceStoreProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert headerMapInterceptorProvider != null;
    this.headerMapInterceptorProvider = headerMapInterceptorProvider;
    assert cookieMatrixInterceptorProvider != null;
    this.cookieMatrixInterceptorProvider = cookieMatrixInterceptorProvider;
  }

  @Override
  public FollowRepository get() {
    // A new FollowRepository is created on every call, so this factory itself never caches.
    // Sharing of the cache and interceptors comes only from how their providers are scoped.
    FollowRepository instance =
        new FollowRepository(
            subListCacheProvider.get(),
            apiClientProvider.get(),
            entityMapperProvider.get(),
            preferenceStoreProvider.get(),
            accountCacheProvider.get(),
            headerMapInterceptorProvider.get(),
            cookieMatrixInterceptorProvider.get());
    // This runs after the constructor, so injected members cannot be relied on during
    // construction. Skipping it would leave those members unset.
    followRepositoryProvider.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that forwards all eight arguments to the constructor in the same order.
   */
  public static Factory<FollowRepository> create(
      MembersInjector<FollowRepository> followRepositoryProvider,
      Provider<SubListCache> subListCacheProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider,
      Provider<CookieMatrixInterceptor> cookieMatrixInterceptorProvider) {
    return new FollowRepositoryFactory(
        followRepositoryProvider,
        subListCacheProvider,
        apiClientProvider,
        entityMapperProvider,
        preferenceStoreProvider,
        accountCacheProvider,
        headerMapInterceptorProvider,
        cookieMatrixInterceptorProvider);
  }
}
