package com.selterel.basedomain.biz.vipconfig;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new VipConfig on each get(), then injecting its members.
 */
public final class VipConfig_Factory implements Factory<VipConfig> {
  private final MembersInjector<VipConfig> membersInjector;
  private final Provider<VipDataUseCase> vipDataUseCaseProvider;

  public VipConfig_Factory(MembersInjector<VipConfig> membersInjector, Provider<VipDataUseCase> vipDataUseCaseProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vipDataUseCaseProvider != null;
    this.vipDataUseCaseProvider = vipDataUseCaseProvider;
  }

  @Override
  public VipConfig get() {
    // A new instance on every call, with VipDataUseCase taken from the provider each time.
    VipConfig instance = new VipConfig(vipDataUseCaseProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VipConfig> create(MembersInjector<VipConfig> membersInjector, Provider<VipDataUseCase> vipDataUseCaseProvider) {
    return new VipConfig_Factory(membersInjector, vipDataUseCaseProvider);
  }
}
