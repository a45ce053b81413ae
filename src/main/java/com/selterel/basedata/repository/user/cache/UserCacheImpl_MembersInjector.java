package com.selterel.basedata.repository.user.cache;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a UserCacheImpl from their providers.
 */
public final class UserCacheImpl_MembersInjector implements MembersInjector<UserCacheImpl> {
  private final Provider<UserCache> userCacheProvider;
  private final Provider<UserCache> userCache2Provider;
  private final Provider<UserCache> userCache3Provider;

  public UserCacheImpl_MembersInjector(Provider<UserCache> userCacheProvider, Provider<UserCache> userCache2Provider, Provider<UserCache> userCache3Provider) {
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert userCache2Provider != null;
    this.userCache2Provider = userCache2Provider;
    assert userCache3Provider != null;
    this.userCache3Provider = userCache3Provider;
  }

  @Override
  public void injectMembers(UserCacheImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userCache = userCacheProvider.get();
    instance.userCache2 = userCache2Provider.get();
    instance.userCache3 = userCache3Provider.get();
  }

  public static MembersInjector<UserCacheImpl> create(Provider<UserCache> userCacheProvider, Provider<UserCache> userCache2Provider, Provider<UserCache> userCache3Provider) {
    return new UserCacheImpl_MembersInjector(userCacheProvider, userCache2Provider, userCache3Provider);
  }
}
