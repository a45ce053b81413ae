/*
 * Supplies an ActivityDeps to Dagger by passing the AccountCache from cacheProvider to
 * ActivityModule.provideAccountPresenter and refusing a null result.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityCacheFactory implements Factory<ActivityDeps> {
  private final ActivityModule module;
  private final Provider<AccountCache> cacheProvider;

  public ActivityCacheFactory(ActivityModule module, Provider<AccountCache> cacheProvider) {  
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ActivityDeps get() {  
    // Each get() asks cacheProvider for a cache and calls the module again, so any reuse of one
    // ActivityDeps has to come from whatever wraps this factory.
    ActivityDeps provided = module.provideAccountPresenter(cacheProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityDeps> create(ActivityModule module, Provider<AccountCache> cacheProvider) {  
    return new ActivityCacheFactory(module, cacheProvider);
  }
}
