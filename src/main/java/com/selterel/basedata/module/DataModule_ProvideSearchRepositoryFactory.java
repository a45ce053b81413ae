package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.SearchRepositoryImpl;
import com.selterel.basedomain.common.SearchService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideSearchService(SearchRepositoryImpl): the application graph binds the SearchService under its name.
 */
public final class DataModule_ProvideSearchRepositoryFactory implements Factory<SearchService> {
  private final DataModule module;
  private final Provider<SearchRepositoryImpl> repositoryProvider;

  /**
   * The asserts only guard with assertions enabled. Otherwise a null module or provider surfaces
   * at the first get().
   */
  public DataModule_ProvideSearchRepositoryFactory(DataModule module, Provider<SearchRepositoryImpl> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchService get() {
    // Each call fetches a SearchRepositoryImpl and calls provideSearchService again. The result is
    // bound as SearchService and is not cached here.
    SearchService provided = module.provideSearchService(repositoryProvider.get());
    // A null is refused because the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchService> create(DataModule module, Provider<SearchRepositoryImpl> repositoryProvider) {
    return new DataModule_ProvideSearchRepositoryFactory(module, repositoryProvider);
  }
}
