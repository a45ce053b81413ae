package com.selterel.basedomain.biz.vipconfig;

import com.selterel.basedomain.common.VipService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new VipDataUseCase on each get(), then injecting its members.
 */
public final class VipDataUseCase_Factory implements Factory<VipDataUseCase> {
  private final MembersInjector<VipDataUseCase> membersInjector;
  private final Provider<VipService> vipServiceProvider;

  public VipDataUseCase_Factory(MembersInjector<VipDataUseCase> membersInjector, Provider<VipService> vipServiceProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert vipServiceProvider != null;
    this.vipServiceProvider = vipServiceProvider;
  }

  @Override
  public VipDataUseCase get() {
    // A new instance on every call, with the service asked of the provider each time.
    VipDataUseCase instance = new VipDataUseCase(vipServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VipDataUseCase> create(MembersInjector<VipDataUseCase> membersInjector, Provider<VipService> vipServiceProvider) {
    return new VipDataUseCase_Factory(membersInjector, vipServiceProvider);
  }
}
