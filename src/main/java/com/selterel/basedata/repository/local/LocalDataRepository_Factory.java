package com.selterel.basedata.repository.local;

import com.selterel.basedomain.common.LocalStorageService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new LocalDataRepository on each get(), then injecting its members.
 */
public final class LocalDataRepository_Factory implements Factory<LocalDataRepository> {
  private final MembersInjector<LocalDataRepository> membersInjector;
  private final Provider<LocalStorageService> localStorageServiceProvider;

  public LocalDataRepository_Factory(MembersInjector<LocalDataRepository> membersInjector, Provider<LocalStorageService> localStorageServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert localStorageServiceProvider != null;
    this.localStorageServiceProvider = localStorageServiceProvider;
  }

  @Override
  public LocalDataRepository get() {
    // Builds a fresh repository on every get(), with whatever LocalStorageService the provider
    // returns at that call.
    LocalDataRepository instance = new LocalDataRepository(localStorageServiceProvider.get());
    // Member injection happens only after the constructor returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point for the component; it only wraps the constructor.
   */
  public static Factory<LocalDataRepository> create(MembersInjector<LocalDataRepository> membersInjector, Provider<LocalStorageService> localStorageServiceProvider) {
    return new LocalDataRepository_Factory(membersInjector, localStorageServiceProvider);
  }
}
