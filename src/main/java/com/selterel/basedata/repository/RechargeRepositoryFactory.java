/*
 * Produces RechargeRepository objects for the injection graph by combining five constructor
 * providers with a members injector. Each get() builds a new repository from fresh provider values
 * and then applies member injection. create is equivalent to the constructor, and no state is kept
 * between calls beyond the providers themselves.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RechargeRepositoryFactory implements Factory<RechargeRepository> {
  /**
   * Typed as a MembersInjector, though named like a provider. It finishes injection of each
   * RechargeRepository after construction.
   */
  private final MembersInjector<RechargeRepository> rechargeRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  public RechargeRepositoryFactory(
      MembersInjector<RechargeRepository> rechargeRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    // These checks are effective only when Java assertions are enabled. Without them, nothing here
    // stops a null dependency from being stored.
    assert rechargeRepositoryProvider != null;
    this.rechargeRepositoryProvider = rechargeRepositoryProvider;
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
  }

  @Override
  public RechargeRepository get() {
    // Each provider is called once per get(). The repository receives the values in its
    // constructor's parameter order.
    RechargeRepository instance =
        new RechargeRepository(
            apiClientProvider.get(),
            entityMapperProvider.get(),
            preferenceStoreProvider.get(),
            accountCacheProvider.get(),
            headerMapInterceptorProvider.get());
    // Ordering matters here: injection targets an existing object, so it can only happen once the
    // constructor has returned.
    rechargeRepositoryProvider.injectMembers(instance);
    return instance;
  }

  public static Factory<RechargeRepository> create(
      MembersInjector<RechargeRepository> rechargeRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    return new RechargeRepositoryFactory(
        rechargeRepositoryProvider,
        apiClientProvider,
        entityMapperProvider,
        preferenceStoreProvider,
        accountCacheProvider,
        headerMapInterceptorProvider);
  }
}
