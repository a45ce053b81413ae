/*
 * Dagger factory for LoadViewHistoryUseCase. get() constructs the use case from one ServiceContext
 * and one DbUtils taken from its providers, applies member injection and returns it; create is a
 * static wrapper around the constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoadViewHistoryUseCaseFactory implements Factory<LoadViewHistoryUseCase> {
  private final MembersInjector<LoadViewHistoryUseCase> membersInjector;

  private final Provider<ServiceContext> repositoryProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public LoadViewHistoryUseCaseFactory(
      MembersInjector<LoadViewHistoryUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // As Java asserts, these checks run only with assertions enabled; otherwise a null provider is
    // stored and breaks the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public LoadViewHistoryUseCase get() {
    // The ServiceContext goes to the BaseUseCase superclass, while DbUtils is kept by the use case
    // for its database reads.
    LoadViewHistoryUseCase instance =
        new LoadViewHistoryUseCase(repositoryProvider.get(), dbUtilsProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoadViewHistoryUseCase> create(
      MembersInjector<LoadViewHistoryUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new LoadViewHistoryUseCaseFactory(membersInjector, repositoryProvider, dbUtilsProvider);
  }
}
