package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.StarRepository;
import com.selterel.basedomain.common.RoomRankService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideRoomRankService(StarRepository): the application graph binds the RoomRankService under its name.
 */
public final class DataModule_ProvideRoomStatusRepositoryFactory implements Factory<RoomRankService> {
  private final DataModule module;
  private final Provider<StarRepository> repositoryProvider;

  /**
   * The checks only run when assertions are enabled. With them off, a null fails later, at the
   * first get().
   */
  public DataModule_ProvideRoomStatusRepositoryFactory(DataModule module, Provider<StarRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RoomRankService get() {
    // A StarRepository is fetched and provideRoomRankService runs anew each call. Callers only see
    // the RoomRankService it returns.
    RoomRankService provided = module.provideRoomRankService(repositoryProvider.get());
    // A null return is refused since the method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RoomRankService> create(DataModule module, Provider<StarRepository> repositoryProvider) {
    return new DataModule_ProvideRoomStatusRepositoryFactory(module, repositoryProvider);
  }
}
