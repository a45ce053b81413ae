package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.HotWordRepository;
import com.selterel.basedomain.common.HotWordService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideDataRepository(HotWordRepository): the application graph binds the HotWordService under its name.
 */
public final class DataModule_ProvideHotWordRepositoryFactory implements Factory<HotWordService> {
  private final DataModule module;
  private final Provider<HotWordRepository> repositoryProvider;

  public DataModule_ProvideHotWordRepositoryFactory(DataModule module, Provider<HotWordRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HotWordService get() {
    // Every get() passes a fresh HotWordRepository lookup to provideDataRepository. The
    // HotWordService it returns is not cached here.
    HotWordService provided = module.provideDataRepository(repositoryProvider.get());
    // A null result becomes a NullPointerException, since this @Provides method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HotWordService> create(DataModule module, Provider<HotWordRepository> repositoryProvider) {
    return new DataModule_ProvideHotWordRepositoryFactory(module, repositoryProvider);
  }
}
