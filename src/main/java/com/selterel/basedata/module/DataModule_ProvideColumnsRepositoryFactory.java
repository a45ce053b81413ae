package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.TextRepository;
import com.selterel.basedomain.common.RawStringService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideRawStringService(TextRepository): the application graph binds the RawStringService under its name.
 */
public final class DataModule_ProvideColumnsRepositoryFactory implements Factory<RawStringService> {
  private final DataModule module;
  private final Provider<TextRepository> repositoryProvider;

  public DataModule_ProvideColumnsRepositoryFactory(DataModule module, Provider<TextRepository> repositoryProvider) {
    // Assertions are off unless enabled, so a null argument normally shows only when get() runs.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RawStringService get() {
    // Each get() asks the provider anew; whether it returns the same repository depends on the
    // binding's scope.
    RawStringService provided = module.provideRawStringService(repositoryProvider.get());
    // Dagger rejects null from a @Provides method not marked @Nullable, so callers never see null
    // here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RawStringService> create(DataModule module, Provider<TextRepository> repositoryProvider) {
    return new DataModule_ProvideColumnsRepositoryFactory(module, repositoryProvider);
  }
}
