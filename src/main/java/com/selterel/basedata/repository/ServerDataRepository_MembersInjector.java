package com.selterel.basedata.repository;

import com.selterel.basedomain.repository.DataRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the injected fields of a ServerDataRepository from their providers.
 */
public final class ServerDataRepository_MembersInjector implements MembersInjector<ServerDataRepository> {
  private final MembersInjector<? super ServerDataRepository> supertypeInjector;
  private final Provider<DataRepository> dataRepositoryProvider;

  public ServerDataRepository_MembersInjector(MembersInjector<? super ServerDataRepository> supertypeInjector, Provider<DataRepository> dataRepositoryProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(ServerDataRepository instance) {
    // The explicit check makes a null instance fail with a clear message before any injector
    // touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, then this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.dataRepository = dataRepositoryProvider.get();
  }

  /**
   * Static entry point for the component; the supertype injector comes first, matching the
   * constructor.
   */
  public static MembersInjector<ServerDataRepository> create(MembersInjector<? super ServerDataRepository> supertypeInjector, Provider<DataRepository> dataRepositoryProvider) {
    return new ServerDataRepository_MembersInjector(supertypeInjector, dataRepositoryProvider);
  }
}
