package com.selterel.basedata.repository.local;

import com.selterel.basedomain.common.ImService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ImDataRepository on each get(), then injecting its members.
 */
public final class ImDataRepository_Factory implements Factory<ImDataRepository> {
  private final MembersInjector<ImDataRepository> membersInjector;
  private final Provider<ImService> imServiceProvider;

  public ImDataRepository_Factory(MembersInjector<ImDataRepository> membersInjector, Provider<ImService> imServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imServiceProvider != null;
    this.imServiceProvider = imServiceProvider;
  }

  @Override
  public ImDataRepository get() {
    // Builds a fresh repository on every get(), with whatever ImService the provider returns at
    // that call.
    ImDataRepository instance = new ImDataRepository(imServiceProvider.get());
    // Member injection happens only after the constructor returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point for the component; it only wraps the constructor.
   */
  public static Factory<ImDataRepository> create(MembersInjector<ImDataRepository> membersInjector, Provider<ImService> imServiceProvider) {
    return new ImDataRepository_Factory(membersInjector, imServiceProvider);
  }
}
