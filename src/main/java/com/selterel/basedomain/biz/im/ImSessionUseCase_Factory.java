package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ImSessionUseCase on each get(), then injecting its members.
 */
public final class ImSessionUseCase_Factory implements Factory<ImSessionUseCase> {
  private final MembersInjector<ImSessionUseCase> membersInjector;
  private final Provider<ImService> imServiceProvider;

  /**
   * These asserts run only when assertions are enabled; otherwise a null provider is stored and
   * fails only at the first get().
   */
  public ImSessionUseCase_Factory(MembersInjector<ImSessionUseCase> membersInjector, Provider<ImService> imServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imServiceProvider != null;
    this.imServiceProvider = imServiceProvider;
  }

  @Override
  public ImSessionUseCase get() {
    // The constructor runs before member injection, so members injected this way are still unset
    // inside the constructor.
    ImSessionUseCase instance = new ImSessionUseCase(imServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImSessionUseCase> create(MembersInjector<ImSessionUseCase> membersInjector, Provider<ImService> imServiceProvider) {
    return new ImSessionUseCase_Factory(membersInjector, imServiceProvider);
  }
}
