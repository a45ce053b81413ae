package com.selterel.basedata.repository.user.datasource;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a UserDataSourceImpl from their providers.
 */
public final class UserDataSourceImpl_MembersInjector implements MembersInjector<UserDataSourceImpl> {
  private final Provider<UserDataSource> userDataSourceProvider;
  private final Provider<UserDataSource> userDataSource2Provider;

  public UserDataSourceImpl_MembersInjector(Provider<UserDataSource> userDataSourceProvider, Provider<UserDataSource> userDataSource2Provider) {
    assert userDataSourceProvider != null;
    this.userDataSourceProvider = userDataSourceProvider;
    assert userDataSource2Provider != null;
    this.userDataSource2Provider = userDataSource2Provider;
  }

  @Override
  public void injectMembers(UserDataSourceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userDataSource = userDataSourceProvider.get();
    instance.userDataSource2 = userDataSource2Provider.get();
  }

  public static MembersInjector<UserDataSourceImpl> create(Provider<UserDataSource> userDataSourceProvider, Provider<UserDataSource> userDataSource2Provider) {
    return new UserDataSourceImpl_MembersInjector(userDataSourceProvider, userDataSource2Provider);
  }
}
