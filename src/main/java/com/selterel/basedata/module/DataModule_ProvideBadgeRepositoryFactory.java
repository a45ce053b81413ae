package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.BadgeRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideBadgeRepository(BadgeRepositoryImpl): the application graph binds the BadgeRepositoryImpl under its name.
 */
public final class DataModule_ProvideBadgeRepositoryFactory implements Factory<BadgeRepositoryImpl> {
  private final DataModule module;
  private final Provider<BadgeRepositoryImpl> repositoryProvider;

  public DataModule_ProvideBadgeRepositoryFactory(DataModule module, Provider<BadgeRepositoryImpl> repositoryProvider) {
    // Assertions are off unless enabled, so a null argument normally shows only when get() runs.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BadgeRepositoryImpl get() {
    // Each get() asks the provider anew; whether it returns the same repository depends on the
    // binding's scope.
    BadgeRepositoryImpl provided = module.provideBadgeRepository(repositoryProvider.get());
    // Dagger rejects null from a @Provides method not marked @Nullable, so callers never see null
    // here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BadgeRepositoryImpl> create(DataModule module, Provider<BadgeRepositoryImpl> repositoryProvider) {
    return new DataModule_ProvideBadgeRepositoryFactory(module, repositoryProvider);
  }
}
