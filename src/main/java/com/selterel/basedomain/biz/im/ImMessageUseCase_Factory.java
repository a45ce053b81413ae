package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ImMessageUseCase on each get(), then injecting its members.
 */
public final class ImMessageUseCase_Factory implements Factory<ImMessageUseCase> {
  private final MembersInjector<ImMessageUseCase> membersInjector;
  private final Provider<ImService> imServiceProvider;

  public ImMessageUseCase_Factory(MembersInjector<ImMessageUseCase> membersInjector, Provider<ImService> imServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imServiceProvider != null;
    this.imServiceProvider = imServiceProvider;
  }

  @Override
  public ImMessageUseCase get() {
    ImMessageUseCase instance = new ImMessageUseCase(imServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImMessageUseCase> create(MembersInjector<ImMessageUseCase> membersInjector, Provider<ImService> imServiceProvider) {
    return new ImMessageUseCase_Factory(membersInjector, imServiceProvider);
  }
}
