/*
 * Creates a UserDataSources instance, then fills its injected fields through the members injector
 * before returning it.
 */
package com.selterel.basedata.repository.user.datasource;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class UserDataSourcesFactory implements Factory<UserDataSources> {
  private final MembersInjector<UserDataSources> membersInjector;

  public UserDataSourcesFactory(MembersInjector<UserDataSources> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public UserDataSources get() {
    // The fields are null until injectMembers runs. The instance must therefore not be returned or
    // used before that call.
    UserDataSources instance = new UserDataSources();
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the constructor; it keeps no shared instance.
   */
  public static Factory<UserDataSources> create(MembersInjector<UserDataSources> membersInjector) {
    return new UserDataSourcesFactory(membersInjector);
  }
}
