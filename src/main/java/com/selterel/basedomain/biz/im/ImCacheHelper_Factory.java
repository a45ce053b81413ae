package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.xutils.DbUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ImCacheHelper on each get().
 */
public final class ImCacheHelper_Factory implements Factory<ImCacheHelper> {
  private final Provider<DbUtils> dbUtilsProvider;

  public ImCacheHelper_Factory(Provider<DbUtils> dbUtilsProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails at get().
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public ImCacheHelper get() {
    // A new helper on every call. The provider is asked each time.
    ImCacheHelper instance = new ImCacheHelper(dbUtilsProvider.get());
    return instance;
  }

  public static Factory<ImCacheHelper> create(Provider<DbUtils> dbUtilsProvider) {
    return new ImCacheHelper_Factory(dbUtilsProvider);
  }
}
