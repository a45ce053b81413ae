package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.HotKeywordRepository;
import com.selterel.basedomain.common.SearchHotService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideSearchHotService(HotKeywordRepository): the application graph binds the SearchHotService under its name.
 */
public final class DataModule_ProvideHotKeywordRepositoryFactory implements Factory<SearchHotService> {
  private final DataModule module;
  private final Provider<HotKeywordRepository> repositoryProvider;

  public DataModule_ProvideHotKeywordRepositoryFactory(DataModule module, Provider<HotKeywordRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchHotService get() {
    // The HotKeywordRepository is fetched before the module call. If repositoryProvider throws,
    // provideSearchHotService never runs. Nothing is cached between calls.
    SearchHotService provided = module.provideSearchHotService(repositoryProvider.get());
    // A null is refused because provideSearchHotService is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SearchHotService> create(DataModule module, Provider<HotKeywordRepository> repositoryProvider) {
    return new DataModule_ProvideHotKeywordRepositoryFactory(module, repositoryProvider);
  }
}
