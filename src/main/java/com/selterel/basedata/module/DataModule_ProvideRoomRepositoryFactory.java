package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.RoomRepository;
import com.selterel.basedomain.common.RoomJoinService;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideRoomJoinService(RoomRepository): the application graph binds the RoomJoinService under its name.
 */
public final class DataModule_ProvideRoomRepositoryFactory implements Factory<RoomJoinService> {
  private final DataModule module;
  private final Provider<RoomRepository> repositoryProvider;

  /**
   * The asserts only check with assertions enabled. Otherwise null arguments are stored and fail
   * at the first get().
   */
  public DataModule_ProvideRoomRepositoryFactory(DataModule module, Provider<RoomRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RoomJoinService get() {
    // A RoomRepository is fetched and provideRoomJoinService is called again on each get().
    // Nothing is cached between calls.
    RoomJoinService provided = module.provideRoomJoinService(repositoryProvider.get());
    // A null is refused because this @Provides method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RoomJoinService> create(DataModule module, Provider<RoomRepository> repositoryProvider) {
    return new DataModule_ProvideRoomRepositoryFactory(module, repositoryProvider);
  }
}
