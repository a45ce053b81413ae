/*
 * Builds UserCacheManager by calling its no-argument constructor and then filling its injected
 * fields through the MembersInjector.
 */
package com.selterel.basedata.repository.user.cache;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserCacheManager_Factory implements Factory<UserCacheManager> {
  private final MembersInjector<UserCacheManager> membersInjector;

  public UserCacheManager_Factory(MembersInjector<UserCacheManager> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserCacheManager get() {
    UserCacheManager instance = new UserCacheManager();
    // This must run before the instance is returned: until then the three Lazy fields are null,
    // and getCache would throw.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserCacheManager> create(MembersInjector<UserCacheManager> membersInjector) {
    return new UserCacheManager_Factory(membersInjector);
  }
}
