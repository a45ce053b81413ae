package com.selterel.tga.clean.base.presenter;

import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.cache.AccountCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointPresenter_Factory implements Factory<PointPresenter> {
  private final Provider<ActivityDeps> depsProvider;

  private final Provider<AccountCache> accountCacheProvider;

  public PointPresenter_Factory(Provider<ActivityDeps> depsProvider,
      Provider<AccountCache> accountCacheProvider) {
    assert depsProvider != null;
    this.depsProvider = depsProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public PointPresenter get() {
    return new PointPresenter(depsProvider.get(), accountCacheProvider.get());
  }

  public static Factory<PointPresenter> create(Provider<ActivityDeps> depsProvider,
      Provider<AccountCache> accountCacheProvider) {
    return new PointPresenter_Factory(depsProvider, accountCacheProvider);
  }
}
