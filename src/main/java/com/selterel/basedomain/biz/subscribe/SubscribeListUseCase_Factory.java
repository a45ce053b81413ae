package com.selterel.basedomain.biz.subscribe;

import com.selterel.basedomain.common.HomeService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SubscribeListUseCase on each get(), then injecting its members.
 */
public final class SubscribeListUseCase_Factory implements Factory<SubscribeListUseCase> {
  private final MembersInjector<SubscribeListUseCase> membersInjector;
  private final Provider<HomeService> homeServiceProvider;

  public SubscribeListUseCase_Factory(MembersInjector<SubscribeListUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public SubscribeListUseCase get() {
    SubscribeListUseCase instance = new SubscribeListUseCase(homeServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SubscribeListUseCase> create(MembersInjector<SubscribeListUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    return new SubscribeListUseCase_Factory(membersInjector, homeServiceProvider);
  }
}
