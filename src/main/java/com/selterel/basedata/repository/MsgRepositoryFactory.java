/*
 * Creates MsgRepository objects for dependency injection. Five providers feed the MsgRepository
 * constructor, and a members injector finishes each object. get() runs these two steps in that
 * order on every call and returns a distinct instance each time. create simply wraps the
 * constructor.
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

public final class MsgRepositoryFactory implements Factory<MsgRepository> {
  /**
   * Holds a MembersInjector rather than a Provider. get() uses it to inject members into each
   * freshly built repository.
   */
  private final MembersInjector<MsgRepository> msgRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AccountCache> accountCacheProvider;

  private final Provider<HeaderMapInterceptor> headerMapInterceptorProvider;

  public MsgRepositoryFactory(
      MembersInjector<MsgRepository> msgRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    // These asserts only execute with assertions enabled. With assertions disabled, a null
    // argument is stored here and only fails when get() dereferences it.
    assert msgRepositoryProvider != null;
    this.msgRepositoryProvider = msgRepositoryProvider;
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
  public MsgRepository get() {
    // Values are fetched from the providers in the order of the MsgRepository constructor
    // parameters. A provider that throws aborts construction before member injection happens.
    MsgRepository instance =
        new MsgRepository(
            apiClientProvider.get(),
            entityMapperProvider.get(),
            preferenceStoreProvider.get(),
            accountCacheProvider.get(),
            headerMapInterceptorProvider.get());
    // This is performed after construction, so members set here are unavailable inside the
    // MsgRepository constructor.
    msgRepositoryProvider.injectMembers(instance);
    return instance;
  }

  public static Factory<MsgRepository> create(
      MembersInjector<MsgRepository> msgRepositoryProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AccountCache> accountCacheProvider,
      Provider<HeaderMapInterceptor> headerMapInterceptorProvider) {
    return new MsgRepositoryFactory(
        msgRepositoryProvider,
        apiClientProvider,
        entityMapperProvider,
        preferenceStoreProvider,
        accountCacheProvider,
        headerMapInterceptorProvider);
  }
}
