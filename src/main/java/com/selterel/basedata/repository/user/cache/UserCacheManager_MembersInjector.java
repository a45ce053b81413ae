/*
 * Fills the three Lazy<UserCache> fields of a UserCacheManager from three providers. Each provider
 * is wrapped by DoubleCheck.lazy, so the field calls its provider on the first get() and returns
 * that same cache afterwards. A new wrapper is made for every injected instance.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCacheManager_MembersInjector implements MembersInjector<UserCacheManager> {
  private final Provider<UserCache> specialUserCacheProvider;

  private final Provider<UserCache> roomManagerCacheProvider;

  private final Provider<UserCache> superManagerCacheProvider;

  public UserCacheManager_MembersInjector(
      Provider<UserCache> specialUserCacheProvider,
      Provider<UserCache> roomManagerCacheProvider,
      Provider<UserCache> superManagerCacheProvider) {
    assert specialUserCacheProvider != null;
    this.specialUserCacheProvider = specialUserCacheProvider;
    assert roomManagerCacheProvider != null;
    this.roomManagerCacheProvider = roomManagerCacheProvider;
    assert superManagerCacheProvider != null;
    this.superManagerCacheProvider = superManagerCacheProvider;
  }

  @Override
  public void injectMembers(UserCacheManager instance) {
    // Rejects a null target, with a message, before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each manager gets its own memoizing wrapper, so two managers may hold different cache
    // objects if the providers return new ones.
    instance.specialUserCache = dagger.internal.DoubleCheck.lazy(specialUserCacheProvider);
    instance.roomManagerCache = dagger.internal.DoubleCheck.lazy(roomManagerCacheProvider);
    instance.superManagerCache = dagger.internal.DoubleCheck.lazy(superManagerCacheProvider);
  }

  /**
   * Static entry point that takes the three providers in the same order as the constructor.
   */
  public static MembersInjector<UserCacheManager> create(
      Provider<UserCache> specialUserCacheProvider,
      Provider<UserCache> roomManagerCacheProvider,
      Provider<UserCache> superManagerCacheProvider) {
    return new UserCacheManager_MembersInjector(
        specialUserCacheProvider, roomManagerCacheProvider, superManagerCacheProvider);
  }
}
