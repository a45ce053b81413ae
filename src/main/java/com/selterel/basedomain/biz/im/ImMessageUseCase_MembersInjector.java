package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.xutils.DbUtils;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a ImMessageUseCase from their providers.
 */
public final class ImMessageUseCase_MembersInjector implements MembersInjector<ImMessageUseCase> {
  private final Provider<DbUtils> dbUtilsProvider;

  public ImMessageUseCase_MembersInjector(Provider<DbUtils> dbUtilsProvider) {
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public void injectMembers(ImMessageUseCase instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbUtils = dbUtilsProvider.get();
  }

  public static MembersInjector<ImMessageUseCase> create(Provider<DbUtils> dbUtilsProvider) {
    return new ImMessageUseCase_MembersInjector(dbUtilsProvider);
  }
}
