/*
 * Supplies DeleteSingleVhUseCase objects to Dagger. Every get() call constructs a new instance
 * from the current values of the ServiceContext and DbUtils providers and then performs member
 * injection on it; create is a static shortcut for the constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteSingleVhUseCaseFactory implements Factory<DeleteSingleVhUseCase> {
  private final MembersInjector<DeleteSingleVhUseCase> membersInjector;

  private final Provider<ServiceContext> repositoryProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public DeleteSingleVhUseCaseFactory(
      MembersInjector<DeleteSingleVhUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // Because these are Java asserts, they catch a null provider only when assertions are enabled;
    // otherwise the null is kept and get() fails later.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public DeleteSingleVhUseCase get() {
    DeleteSingleVhUseCase instance =
        new DeleteSingleVhUseCase(repositoryProvider.get(), dbUtilsProvider.get());
    // Injection follows construction, so injected members are set before the instance is handed
    // out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteSingleVhUseCase> create(
      MembersInjector<DeleteSingleVhUseCase> membersInjector,
      Provider<ServiceContext> repositoryProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new DeleteSingleVhUseCaseFactory(membersInjector, repositoryProvider, dbUtilsProvider);
  }
}
