/*
 * Sets the dbUtils field of an existing PushMessageDb from the provider, and touches no other
 * field. A null target throws NullPointerException with a fixed message, and each call asks the
 * provider again.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushMessageDbMembersInjector implements MembersInjector<PushMessageDb> {
  private final Provider<DbUtils> dbUtilsProvider;

  public PushMessageDbMembersInjector(Provider<DbUtils> dbUtilsProvider) {
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public void injectMembers(PushMessageDb instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.dbUtils = dbUtilsProvider.get()
;
  }

  public static MembersInjector<PushMessageDb> create(Provider<DbUtils> dbUtilsProvider) {
    return new PushMessageDbMembersInjector(dbUtilsProvider);
  }
}
