/*
 * Creates PushMessageDb for Dagger. get() calls the empty constructor and then the members
 * injector, which is what sets dbUtils; every call returns a new instance.
 */
package com.selterel.basedomain.biz.im;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PushMessageDbFactory implements Factory<PushMessageDb> {
  private final MembersInjector<PushMessageDb> membersInjector;

  public PushMessageDbFactory(MembersInjector<PushMessageDb> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PushMessageDb get() {
    PushMessageDb instance = new PushMessageDb();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PushMessageDb> create(MembersInjector<PushMessageDb> membersInjector) {
    return new PushMessageDbFactory(membersInjector);
  }
}
