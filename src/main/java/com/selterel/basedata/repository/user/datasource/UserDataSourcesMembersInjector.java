/*
 * Fills the two Lazy data source fields of a UserDataSources instance from their Providers. The
 * data sources are not created here. Each Lazy calls its Provider on the first get() and then
 * returns the same object on every later call.
 */
package com.selterel.basedata.repository.user.datasource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserDataSourcesMembersInjector implements MembersInjector<UserDataSources> {
  private final Provider<UserDataSource> primaryProvider;

  private final Provider<UserDataSource> specialProvider;

  public UserDataSourcesMembersInjector(
      Provider<UserDataSource> primaryProvider,
      Provider<UserDataSource> specialProvider) {
    assert primaryProvider != null;
    this.primaryProvider = primaryProvider;
    assert specialProvider != null;
    this.specialProvider = specialProvider;
  }

  public static MembersInjector<UserDataSources> create(
      Provider<UserDataSource> primaryProvider,
      Provider<UserDataSource> specialProvider) {
    return new UserDataSourcesMembersInjector(primaryProvider, specialProvider);
  }

  @Override
  public void injectMembers(UserDataSources instance) {
    // A null target fails at once with this explicit message, instead of failing on the first
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy makes the first get() thread-safe. It also guarantees that this instance
    // calls the provider at most once.
    instance.primaryProvider =
        dagger.internal.DoubleCheck.lazy(primaryProvider);
    instance.specialProvider =
        dagger.internal.DoubleCheck.lazy(specialProvider);
  }
}
