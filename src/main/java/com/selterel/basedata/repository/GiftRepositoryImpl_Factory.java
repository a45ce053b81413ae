package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new GiftRepositoryImpl on each get(), then injecting its members.
 */
public final class GiftRepositoryImpl_Factory implements Factory<GiftRepositoryImpl> {
  private final MembersInjector<GiftRepositoryImpl> membersInjector;
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<EntityMapper> entityMapperProvider;
  private final Provider<PreferenceStore> preferenceStoreProvider;
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  public GiftRepositoryImpl_Factory(MembersInjector<GiftRepositoryImpl> membersInjector, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    // These plain asserts vanish when assertions are disabled, the runtime default, so a null
    // provider is kept and fails only when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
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
  public GiftRepositoryImpl get() {
    // Each get() asks all five providers again, so the result shares a dependency only if its
    // provider is scoped. Order must match GiftRepositoryImpl's constructor.
    GiftRepositoryImpl instance = new GiftRepositoryImpl(apiClientProvider.get(), entityMapperProvider.get(), preferenceStoreProvider.get(), accountCacheProvider.get(), headerMapInterceptorProvider.get());
    // This runs after construction, so the constructor cannot rely on injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point for the component; it only wraps the constructor.
   */
  public static Factory<GiftRepositoryImpl> create(MembersInjector<GiftRepositoryImpl> membersInjector, Provider<ApiClient> apiClientProvider, Provider<EntityMapper> entityMapperProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AccountCache> accountCacheProvider, Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    return new GiftRepositoryImpl_Factory(membersInjector, apiClientProvider, entityMapperProvider, preferenceStoreProvider, accountCacheProvider, headerMapInterceptorProvider);
  }
}
