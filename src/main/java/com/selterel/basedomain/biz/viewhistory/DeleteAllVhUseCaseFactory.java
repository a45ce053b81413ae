/*
 * Dagger factory for DeleteAllVhUseCase. get() asks the ServiceContext and DbUtils providers for
 * one value each, constructs the use case with them, then applies member injection; create simply
 * wraps the constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteAllVhUseCaseFactory implements Factory<DeleteAllVhUseCase> {
  private final MembersInjector<DeleteAllVhUseCase> membersInjector;

  private final Provider<ServiceContext> repositoryProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public DeleteAllVhUseCaseFactory(
      MembersInjector<DeleteAllVhUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // Null checks here are asserts, so they are skipped unless assertions are enabled, and a null
    // provider would then fail only inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public DeleteAllVhUseCase get() {
    DeleteAllVhUseCase instance =
        new DeleteAllVhUseCase(repositoryProvider.get(), dbUtilsProvider.get());
    // Injection runs after the constructor, so the instance returned is fully wired.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteAllVhUseCase> create(
      MembersInjector<DeleteAllVhUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new DeleteAllVhUseCaseFactory(membersInjector, repositoryProvider, dbUtilsProvider);
  }
}
