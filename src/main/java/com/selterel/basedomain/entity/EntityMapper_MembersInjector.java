/*
 * Sets the accountCache field of EntityMapper from a Provider, finishing the setup that the
 * factory starts.
 */
package com.selterel.basedomain.entity;

import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntityMapper_MembersInjector implements MembersInjector<EntityMapper> {
  private final Provider<AccountCache> accountCacheProvider;

  public EntityMapper_MembersInjector(Provider<AccountCache> accountCacheProvider) {  
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  /**
   * A null instance throws NullPointerException; otherwise the provider is queried on every call,
   * so each mapper gets whatever AccountCache the provider returns at that moment.
   */
  @Override
  public void injectMembers(EntityMapper instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountCache = accountCacheProvider.get();
  }

  public static MembersInjector<EntityMapper> create(Provider<AccountCache> accountCacheProvider) {  
    return new EntityMapper_MembersInjector(accountCacheProvider);
  }
}
