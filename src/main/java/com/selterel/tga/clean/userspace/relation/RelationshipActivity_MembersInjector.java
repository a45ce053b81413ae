/*
 * Fills a RelationshipActivity's injected members: the base-class injector runs first, then
 * accountCache is taken from its provider. create is a static shortcut for the constructor.
 */
package com.selterel.tga.clean.userspace.relation;

import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelationshipActivity_MembersInjector
    implements MembersInjector<RelationshipActivity> {
  private final MembersInjector<DaggerActiviy<ActivityInjector>> activityInjector;
  private final Provider<AccountCache> accountCacheProvider;

  public RelationshipActivity_MembersInjector(
      MembersInjector<DaggerActiviy<ActivityInjector>> activityInjector,
      Provider<AccountCache> accountCacheProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument fails later,
    // at injection time.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  public static MembersInjector<RelationshipActivity> create(
      MembersInjector<DaggerActiviy<ActivityInjector>> activityInjector,
      Provider<AccountCache> accountCacheProvider) {
    return new RelationshipActivity_MembersInjector(activityInjector, accountCacheProvider);
  }

  @Override
  public void injectMembers(RelationshipActivity instance) {
    // A null activity throws NullPointerException with a message before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.injectMembers(instance);
    // get() is called on each injection, so what the activity receives depends on the provider's
    // scope.
    instance.accountCache = accountCacheProvider.get();
  }
}
