package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.LocalizedRepository;
import com.selterel.basedomain.common.TextProcessor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideTextProcessor(LocalizedRepository): the application graph binds the TextProcessor under its name.
 */
public final class DataModule_ProvideResourceRepositoryFactory implements Factory<TextProcessor> {
  private final DataModule module;
  private final Provider<LocalizedRepository> repositoryProvider;

  public DataModule_ProvideResourceRepositoryFactory(DataModule module, Provider<LocalizedRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TextProcessor get() {
    // provideTextProcessor receives a LocalizedRepository freshly fetched on every call. The
    // TextProcessor it returns is not retained by this factory.
    TextProcessor provided = module.provideTextProcessor(repositoryProvider.get());
    // A null result becomes a NullPointerException here, as provideTextProcessor is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TextProcessor> create(DataModule module, Provider<LocalizedRepository> repositoryProvider) {
    return new DataModule_ProvideResourceRepositoryFactory(module, repositoryProvider);
  }
}
