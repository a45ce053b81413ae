package com.selterel.basedata.repository.store;

import com.selterel.basedata.repository.local.LocalDataSource;
import com.selterel.basedomain.repository.source.DataSource;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a StoreRepository from their providers.
 */
public final class StoreRepository_MembersInjector implements MembersInjector<StoreRepository> {
  private final Provider<LocalDataSource> localDataSourceProvider;
  private final Provider<DataSource> dataSourceProvider;

  public StoreRepository_MembersInjector(Provider<LocalDataSource> localDataSourceProvider, Provider<DataSource> dataSourceProvider) {
    // These checks run only with assertions on.
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public void injectMembers(StoreRepository instance) {
    // A null instance fails here with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again and overwrites any values already set.
    instance.localDataSource = localDataSourceProvider.get();
    instance.dataSource = dataSourceProvider.get();
  }

  public static MembersInjector<StoreRepository> create(Provider<LocalDataSource> localDataSourceProvider, Provider<DataSource> dataSourceProvider) {
    return new StoreRepository_MembersInjector(localDataSourceProvider, dataSourceProvider);
  }
}
