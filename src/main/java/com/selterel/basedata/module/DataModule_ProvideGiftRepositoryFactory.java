package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.GiftRepositoryImpl;
import com.selterel.basedomain.repository.GiftRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideGiftRepository(GiftRepositoryImpl): the application graph binds the GiftRepository under its name.
 */
public final class DataModule_ProvideGiftRepositoryFactory implements Factory<GiftRepository> {
  private final DataModule module;
  private final Provider<GiftRepositoryImpl> repositoryProvider;

  /**
   * The asserts only check when assertions are enabled. Otherwise null arguments are kept and fail
   * at the first get().
   */
  public DataModule_ProvideGiftRepositoryFactory(DataModule module, Provider<GiftRepositoryImpl> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GiftRepository get() {
    // Callers see only the GiftRepository interface. The GiftRepositoryImpl goes to the module,
    // and the module's return value is what gets bound.
    GiftRepository provided = module.provideGiftRepository(repositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GiftRepository> create(DataModule module, Provider<GiftRepositoryImpl> repositoryProvider) {
    return new DataModule_ProvideGiftRepositoryFactory(module, repositoryProvider);
  }
}
