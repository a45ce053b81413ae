package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.PlayerLogRepository;
import com.selterel.basedomain.common.PlayerLogService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.providePlayerLogService(PlayerLogRepository): the application graph binds the PlayerLogService under its name.
 */
public final class DataModule_ProvideUserSettingRepositoryFactory implements Factory<PlayerLogService> {
  private final DataModule module;
  private final Provider<PlayerLogRepository> repositoryProvider;

  /**
   * The asserts only guard when assertions are enabled. With them off, a null is stored and fails
   * at the first get().
   */
  public DataModule_ProvideUserSettingRepositoryFactory(DataModule module, Provider<PlayerLogRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlayerLogService get() {
    // A PlayerLogRepository is fetched and providePlayerLogService is called again for every
    // get(). Nothing is cached between calls.
    PlayerLogService provided = module.providePlayerLogService(repositoryProvider.get());
    // A null is refused since the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlayerLogService> create(DataModule module, Provider<PlayerLogRepository> repositoryProvider) {
    return new DataModule_ProvideUserSettingRepositoryFactory(module, repositoryProvider);
  }
}
