/*
 * Produces SaveViewHistoryUseCase instances. Each get() call builds a new one from the
 * ServiceContext and DbUtils providers, then runs the members injector on it; create forwards to
 * the constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveViewHistoryUseCaseFactory implements Factory<SaveViewHistoryUseCase> {
  private final MembersInjector<SaveViewHistoryUseCase> membersInjector;

  private final Provider<ServiceContext> repositoryProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public SaveViewHistoryUseCaseFactory(
      MembersInjector<SaveViewHistoryUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // Null provider checks rely on assert, so with assertions disabled a null is accepted here and
    // fails only when get() dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public SaveViewHistoryUseCase get() {
    // Each call returns a distinct object, built before any injected members are set on it.
    SaveViewHistoryUseCase instance =
        new SaveViewHistoryUseCase(repositoryProvider.get(), dbUtilsProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SaveViewHistoryUseCase> create(
      MembersInjector<SaveViewHistoryUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new SaveViewHistoryUseCaseFactory(membersInjector, repositoryProvider, dbUtilsProvider);
  }
}
