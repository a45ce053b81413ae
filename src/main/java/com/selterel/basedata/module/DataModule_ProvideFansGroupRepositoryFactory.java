package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.FansGroupRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideFansGroupRepository(FansGroupRepositoryImpl): the application graph binds the FansGroupRepositoryImpl under its name.
 */
public final class DataModule_ProvideFansGroupRepositoryFactory implements Factory<FansGroupRepositoryImpl> {
  private final DataModule module;
  private final Provider<FansGroupRepositoryImpl> repositoryProvider;

  public DataModule_ProvideFansGroupRepositoryFactory(DataModule module, Provider<FansGroupRepositoryImpl> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FansGroupRepositoryImpl get() {
    // Input and bound type are both FansGroupRepositoryImpl. The module gets one from
    // repositoryProvider, and whatever it returns is bound, with a fresh call on every get().
    FansGroupRepositoryImpl provided = module.provideFansGroupRepository(repositoryProvider.get());
    // A null return is refused because provideFansGroupRepository is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FansGroupRepositoryImpl> create(DataModule module, Provider<FansGroupRepositoryImpl> repositoryProvider) {
    return new DataModule_ProvideFansGroupRepositoryFactory(module, repositoryProvider);
  }
}
