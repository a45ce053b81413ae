package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.AnchorEarningRepositoryImpl;
import com.selterel.basedomain.common.AnchorEarningService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideAnchorEarningService(AnchorEarningRepositoryImpl): the application graph binds the AnchorEarningService under its name.
 */
public final class DataModule_ProvideRemoteViewHistoryRepositoryFactory implements Factory<AnchorEarningService> {
  private final DataModule module;
  private final Provider<AnchorEarningRepositoryImpl> repositoryProvider;

  /**
   * The asserts only guard when assertions are enabled. Without them, a null module or provider is
   * kept and fails at the first get().
   */
  public DataModule_ProvideRemoteViewHistoryRepositoryFactory(DataModule module, Provider<AnchorEarningRepositoryImpl> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnchorEarningService get() {
    // Each get() fetches an AnchorEarningRepositoryImpl and calls provideAnchorEarningService
    // again. Only the AnchorEarningService interface reaches callers.
    AnchorEarningService provided = module.provideAnchorEarningService(repositoryProvider.get());
    // A null is refused because the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AnchorEarningService> create(DataModule module, Provider<AnchorEarningRepositoryImpl> repositoryProvider) {
    return new DataModule_ProvideRemoteViewHistoryRepositoryFactory(module, repositoryProvider);
  }
}
