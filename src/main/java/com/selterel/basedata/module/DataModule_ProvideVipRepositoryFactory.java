package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.VipRepository;
import com.selterel.basedomain.common.VipService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideVipService(VipRepository): the application graph binds the VipService under its name.
 */
public final class DataModule_ProvideVipRepositoryFactory implements Factory<VipService> {
  private final DataModule module;
  private final Provider<VipRepository> repositoryProvider;

  /**
   * The asserts only check with assertions enabled. Otherwise nulls fail at the first get().
   */
  public DataModule_ProvideVipRepositoryFactory(DataModule module, Provider<VipRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VipService get() {
    // A VipRepository is fetched and provideVipService runs again on every get(). No VipService is
    // kept between calls.
    VipService provided = module.provideVipService(repositoryProvider.get());
    // A null is refused because the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<VipService> create(DataModule module, Provider<VipRepository> repositoryProvider) {
    return new DataModule_ProvideVipRepositoryFactory(module, repositoryProvider);
  }
}
