/*
 * Builds ContextRepository instances for dependency injection. The constructor stores one provider
 * per ContextRepository constructor argument, plus a members injector. Each get() call pulls a
 * value from every provider, constructs the repository, then runs member injection on it before
 * returning. create is a static entry point that does the same as calling the constructor, and no
 * state is kept between calls beyond the stored providers.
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

public final class ConfigRepositoryFactory implements Factory<ContextRepository> {
  /**
   * Despite its name this holds a MembersInjector, not a Provider. get() uses it to fill the
   * injectable fields and methods of each new ContextRepository after the constructor has run.
   */
  private final MembersInjector<ContextRepository> contextRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  public ConfigRepositoryFactory(
      MembersInjector<ContextRepository> contextRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    // The null checks are assert statements, so they only run when assertions are enabled. With
    // assertions off, a null provider is stored here and the failure surfaces later as a
    // NullPointerException inside get().
    assert contextRepositoryProvider != null;
    this.contextRepositoryProvider = contextRepositoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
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
  public ContextRepository get() {
    // Arguments are passed in constructor parameter order. Each provider is asked once per get(),
    // so whether dependencies are shared between repositories depends on how each provider is
    // scoped.
    ContextRepository instance =
        new ContextRepository(
            contextProvider.get(),
            apiClientProvider.get(),
            entityMapperProvider.get(),
            preferenceStoreProvider.get(),
            accountCacheProvider.get(),
            headerMapInterceptorProvider.get());
    // Member injection must come after construction. Any member it sets is not yet populated while
    // the ContextRepository constructor runs.
    contextRepositoryProvider.injectMembers(instance);
    return instance;
  }

  /**
   * Static equivalent of the public constructor, which hands all seven arguments through
   * unchanged.
   */
  public static Factory<ContextRepository> create(
      MembersInjector<ContextRepository> contextRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    return new ConfigRepositoryFactory(
        contextRepositoryProvider,
        contextProvider,
        apiClientProvider,
        entityMapperProvider,
        preferenceStoreProvider,
        accountCacheProvider,
        headerMapInterceptorProvider);
  }
}
