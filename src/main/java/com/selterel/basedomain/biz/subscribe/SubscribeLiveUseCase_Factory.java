package com.selterel.basedomain.biz.subscribe;

import com.selterel.basedomain.common.HomeService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SubscribeLiveUseCase on each get(), then injecting its members.
 */
public final class SubscribeLiveUseCase_Factory implements Factory<SubscribeLiveUseCase> {
  private final MembersInjector<SubscribeLiveUseCase> membersInjector;
  private final Provider<HomeService> homeServiceProvider;

  public SubscribeLiveUseCase_Factory(MembersInjector<SubscribeLiveUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public SubscribeLiveUseCase get() {
    SubscribeLiveUseCase instance = new SubscribeLiveUseCase(homeServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SubscribeLiveUseCase> create(MembersInjector<SubscribeLiveUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    return new SubscribeLiveUseCase_Factory(membersInjector, homeServiceProvider);
  }
}
