package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.HostMissionRepository;
import com.selterel.basedomain.common.HostMissionService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideHostMissionService(HostMissionRepository): the application graph binds the HostMissionService under its name.
 */
public final class DataModule_ProvidePassportRepositoryFactory implements Factory<HostMissionService> {
  private final DataModule module;
  private final Provider<HostMissionRepository> repositoryProvider;

  /**
   * The asserts only run with assertions enabled. With them off, a null is stored and surfaces as
   * a NullPointerException at the first get().
   */
  public DataModule_ProvidePassportRepositoryFactory(DataModule module, Provider<HostMissionRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HostMissionService get() {
    // A HostMissionRepository is fetched and handed to provideHostMissionService anew on every
    // call. No instance is kept between calls.
    HostMissionService provided = module.provideHostMissionService(repositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HostMissionService> create(DataModule module, Provider<HostMissionRepository> repositoryProvider) {
    return new DataModule_ProvidePassportRepositoryFactory(module, repositoryProvider);
  }
}
