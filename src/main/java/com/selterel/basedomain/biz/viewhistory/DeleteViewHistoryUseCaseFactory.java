/*
 * Creates DeleteViewHistoryUseCase instances, the delete use case that ViewHistoryManager calls.
 * get() builds one from the ServiceContext and DbUtils providers, then lets the members injector
 * fill any injected members before returning it.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteViewHistoryUseCaseFactory implements Factory<DeleteViewHistoryUseCase> {
  private final MembersInjector<DeleteViewHistoryUseCase> membersInjector;

  private final Provider<ServiceContext> repositoryProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public DeleteViewHistoryUseCaseFactory(
      MembersInjector<DeleteViewHistoryUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // Asserts fire only with JVM assertions on, so in normal runs a null provider passes through
    // and surfaces as a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public DeleteViewHistoryUseCase get() {
    // A new object is built on each call; whether its ServiceContext and DbUtils are shared
    // depends on how those providers are bound.
    DeleteViewHistoryUseCase instance =
        new DeleteViewHistoryUseCase(repositoryProvider.get(), dbUtilsProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteViewHistoryUseCase> create(
      MembersInjector<DeleteViewHistoryUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new DeleteViewHistoryUseCaseFactory(membersInjector, repositoryProvider, dbUtilsProvider);
  }
}
