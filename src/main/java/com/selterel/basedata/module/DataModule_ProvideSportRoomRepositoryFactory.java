package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.SubscribedIdsRepository;
import com.selterel.basedomain.common.StringListService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideStringListService(SubscribedIdsRepository): the application graph binds the StringListService under its name.
 */
public final class DataModule_ProvideSportRoomRepositoryFactory implements Factory<StringListService> {
  private final DataModule module;
  private final Provider<SubscribedIdsRepository> repositoryProvider;

  /**
   * Null arguments are caught here only when assertions are enabled. Otherwise they are stored and
   * fail at the first get().
   */
  public DataModule_ProvideSportRoomRepositoryFactory(DataModule module, Provider<SubscribedIdsRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StringListService get() {
    // A SubscribedIdsRepository is fetched and passed to provideStringListService on every call.
    // Its StringListService result is not kept between calls.
    StringListService provided = module.provideStringListService(repositoryProvider.get());
    // A null result is refused because provideStringListService is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StringListService> create(DataModule module, Provider<SubscribedIdsRepository> repositoryProvider) {
    return new DataModule_ProvideSportRoomRepositoryFactory(module, repositoryProvider);
  }
}
