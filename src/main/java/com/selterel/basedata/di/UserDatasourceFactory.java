/*
 * Dagger factory for UserDataSource. Each get pulls a RemoteUserDataSource from its provider,
 * passes it to UserCacheModule's provideSpecialUserDataSource and returns the result, or throws
 * NullPointerException rather than handing null to the graph. Nothing is cached here, so scoping
 * is up to the component.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.user.datasource.RemoteUserDataSource;
import com.selterel.basedata.repository.user.datasource.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDatasourceFactory implements Factory<UserDataSource> {
  private final UserCacheModule module;

  private final Provider<RemoteUserDataSource> datasourceProvider;

  public UserDatasourceFactory(UserCacheModule module, Provider<RemoteUserDataSource> datasourceProvider) {  
    // These asserts run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert datasourceProvider != null;
    this.datasourceProvider = datasourceProvider;
  }

  @Override
  public UserDataSource get() {  
    UserDataSource dataSource = module.provideSpecialUserDataSource(datasourceProvider.get());
    if (dataSource == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return dataSource;
  }

  public static Factory<UserDataSource> create(UserCacheModule module, Provider<RemoteUserDataSource> datasourceProvider) {  
    return new UserDatasourceFactory(module, datasourceProvider);
  }
}
