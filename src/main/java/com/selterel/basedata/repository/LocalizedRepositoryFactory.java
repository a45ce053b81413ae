/*
 * Creates LocalizedRepository instances for Dagger. Each get() pulls one value from each of six
 * providers and passes them to the constructor in order, with the Context last. It then runs the
 * members injector on the new object. No instance is cached here, so every call yields a fresh
 * repository. The static create method just bundles the seven collaborators into a factory.
 */
package com.selterel.basedata.repository;

import android.content.Context;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalizedRepositoryFactory implements Factory<LocalizedRepository> {
  private final MembersInjector<LocalizedRepository> localizedRepositoryMembersInjector;

  private final Provider<ApiClient> apiProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> configProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> interceptorProvider;

  private final Provider<Context> contextProvider;

  public LocalizedRepositoryFactory(
      MembersInjector<LocalizedRepository> localizedRepositoryMembersInjector,
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider,
      Provider<Context> contextProvider) {
    // Null checks on the collaborators are enforced only when assertions are enabled at run time.
    assert localizedRepositoryMembersInjector != null;
    this.localizedRepositoryMembersInjector = localizedRepositoryMembersInjector;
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
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalizedRepository get() {
    // Argument order mirrors the constructor: API client, mapper, preference store, account cache,
    // interceptor, then Context.
    LocalizedRepository instance =
        new LocalizedRepository(
            apiProvider.get(),
            entityMapperProvider.get(),
            configProvider.get(),
            accountCacheProvider.get(),
            interceptorProvider.get(),
            contextProvider.get());
    // Member injection follows construction, so anything it sets is still unset inside the
    // constructor.
    localizedRepositoryMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LocalizedRepository> create(
      MembersInjector<LocalizedRepository> localizedRepositoryMembersInjector,
      Provider<ApiClient> apiProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> configProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> interceptorProvider,
      Provider<Context> contextProvider) {
    return new LocalizedRepositoryFactory(
        localizedRepositoryMembersInjector,
        apiProvider,
        entityMapperProvider,
        configProvider,
        accountCacheProvider,
        interceptorProvider,
        contextProvider);
  }
}
