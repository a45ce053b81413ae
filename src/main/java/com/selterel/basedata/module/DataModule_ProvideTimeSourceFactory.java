package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedomain.time.ServerTime;
import dagger.internal.Factory;

/**
 * Dagger factory for DataModule.provideTimeSource(): the application graph binds the ServerTime under its name.
 */
public final class DataModule_ProvideTimeSourceFactory implements Factory<ServerTime> {
  private final DataModule module;

  /**
   * The module is only checked when assertions are enabled.
   */
  public DataModule_ProvideTimeSourceFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ServerTime get() {
    // There is no provider argument: the module builds the ServerTime itself on each call. A null
    // return becomes a NullPointerException.
    ServerTime provided = module.provideTimeSource();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServerTime> create(DataModule module) {
    return new DataModule_ProvideTimeSourceFactory(module);
  }
}
