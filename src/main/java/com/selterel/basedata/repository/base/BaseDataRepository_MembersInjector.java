package com.selterel.basedata.repository.base;

import com.selterel.basedata.repository.cache.DataCache;
import com.selterel.basedomain.common.ServiceContext;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a BaseDataRepository from their providers.
 */
public final class BaseDataRepository_MembersInjector implements MembersInjector<BaseDataRepository> {
  private final Provider<ServiceContext> serviceContextProvider;
  private final Provider<DataCache> dataCacheProvider;

  public BaseDataRepository_MembersInjector(Provider<ServiceContext> serviceContextProvider, Provider<DataCache> dataCacheProvider) {
    assert serviceContextProvider != null;
    this.serviceContextProvider = serviceContextProvider;
    assert dataCacheProvider != null;
    this.dataCacheProvider = dataCacheProvider;
  }

  /**
   * There is no supertype injector, so only these two fields are set, each from a fresh provider
   * call.
   */
  @Override
  public void injectMembers(BaseDataRepository instance) {
    // Fails fast on null with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serviceContext = serviceContextProvider.get();
    instance.dataCache = dataCacheProvider.get();
  }

  public static MembersInjector<BaseDataRepository> create(Provider<ServiceContext> serviceContextProvider, Provider<DataCache> dataCacheProvider) {
    return new BaseDataRepository_MembersInjector(serviceContextProvider, dataCacheProvider);
  }
}
