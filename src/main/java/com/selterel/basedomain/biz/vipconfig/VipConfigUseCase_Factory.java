package com.selterel.basedomain.biz.vipconfig;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new VipConfigUseCase on each get(), then injecting its members.
 */
public final class VipConfigUseCase_Factory implements Factory<VipConfigUseCase> {
  private final MembersInjector<VipConfigUseCase> membersInjector;
  private final Provider<VipDataUseCase> vipDataUseCaseProvider;

  public VipConfigUseCase_Factory(MembersInjector<VipConfigUseCase> membersInjector, Provider<VipDataUseCase> vipDataUseCaseProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vipDataUseCaseProvider != null;
    this.vipDataUseCaseProvider = vipDataUseCaseProvider;
  }

  @Override
  public VipConfigUseCase get() {
    // A new instance on every call, with VipDataUseCase asked of the provider each time.
    VipConfigUseCase instance = new VipConfigUseCase(vipDataUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VipConfigUseCase> create(MembersInjector<VipConfigUseCase> membersInjector, Provider<VipDataUseCase> vipDataUseCaseProvider) {
    return new VipConfigUseCase_Factory(membersInjector, vipDataUseCaseProvider);
  }
}
