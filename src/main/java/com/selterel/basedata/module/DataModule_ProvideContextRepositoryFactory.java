package com.selterel.basedata.module;

import com.selterel.basedata.di.DataModule;
import com.selterel.basedata.repository.ContextRepository;
import com.selterel.basedomain.common.ServiceMarker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for DataModule.provideServiceMarker(ContextRepository): the application graph binds the ServiceMarker under its name.
 */
public final class DataModule_ProvideContextRepositoryFactory implements Factory<ServiceMarker> {
  private final DataModule module;
  private final Provider<ContextRepository> repositoryProvider;

  /**
   * The asserts only run when assertions are enabled. With them off, a null module or provider is
   * stored and fails at the first get().
   */
  public DataModule_ProvideContextRepositoryFactory(DataModule module, Provider<ContextRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ServiceMarker get() {
    ServiceMarker provided = module.provideServiceMarker(repositoryProvider.get());
    // provideServiceMarker is not @Nullable, so a null result stops here instead of reaching
    // dependants.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ServiceMarker> create(DataModule module, Provider<ContextRepository> repositoryProvider) {
    return new DataModule_ProvideContextRepositoryFactory(module, repositoryProvider);
  }
}
