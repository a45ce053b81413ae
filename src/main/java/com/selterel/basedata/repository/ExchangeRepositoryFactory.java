/*
 * Supplies ExchangeRepository instances to Dagger in two steps. First, the constructor is called
 * with one fresh value from each of the five providers. Then the members injector runs on the
 * finished object, so any injected fields or methods are filled in. A new repository is created on
 * every get() call, and the static create method only wraps the six collaborators into a factory.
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

public final class ExchangeRepositoryFactory implements Factory<ExchangeRepository> {
  /**
   * Applied only after construction, so anything it injects is still unset while the
   * ExchangeRepository constructor runs.
   */
  private final MembersInjector<ExchangeRepository> exchangeRepositoryMembersInjector;

  private final Provider<ApiClient> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> interceptorProvider;

  public ExchangeRepositoryFactory(
      MembersInjector<ExchangeRepository> exchangeRepositoryMembersInjector,
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider) {
    // The null checks are enforced only with assertions enabled; without them nulls are stored
    // silently.
    assert exchangeRepositoryMembersInjector != null;
    this.exchangeRepositoryMembersInjector = exchangeRepositoryMembersInjector;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public ExchangeRepository get() {
    // Providers are read in the same order as the constructor's parameters: API client, mapper,
    // preference store, account cache, then interceptor.
    ExchangeRepository instance =
        new ExchangeRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            configProvider.get(),
            accountCacheProvider.get(),
            interceptorProvider.get());
    // Member injection has to follow construction, since it works on the instance the constructor
    // returned.
    exchangeRepositoryMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ExchangeRepository> create(
      MembersInjector<ExchangeRepository> exchangeRepositoryMembersInjector,
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider) {
    return new ExchangeRepositoryFactory(
        exchangeRepositoryMembersInjector,
        apiProvider,
        entityMapperProvider,
        configProvider,
        accountCacheProvider,
        interceptorProvider);
  }
}
