/*
 * Supplies an ActivityDeps for layout scope by passing the AccountCache from cacheProvider to
 * LayoutModule.provideAccountPresenter and rejecting a null result.
 */
package com.selterel.tga.clean.di.component;

import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayoutCacheFactory implements Factory<ActivityDeps> {
  private final LayoutModule module;
  private final Provider<AccountCache> cacheProvider;

  public LayoutCacheFactory(LayoutModule module, Provider<AccountCache> cacheProvider) {  
    assert module != null;
    this.module = module;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ActivityDeps get() {  
    // The module builds a new ActivityDeps from the context and LayoutLifecycle fixed in its
    // constructor, so every call pairs the fresh cache with those same two objects.
    ActivityDeps provided = module.provideAccountPresenter(cacheProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityDeps> create(LayoutModule module, Provider<AccountCache> cacheProvider) {  
    return new LayoutCacheFactory(module, cacheProvider);
  }
}
