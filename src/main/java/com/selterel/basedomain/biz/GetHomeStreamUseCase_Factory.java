package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new GetHomeStreamUseCase on each get(), then injecting its members.
 */
public final class GetHomeStreamUseCase_Factory implements Factory<GetHomeStreamUseCase> {
  private final MembersInjector<GetHomeStreamUseCase> membersInjector;
  private final Provider<HomeService> homeServiceProvider;

  public GetHomeStreamUseCase_Factory(MembersInjector<GetHomeStreamUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public GetHomeStreamUseCase get() {
    GetHomeStreamUseCase instance = new GetHomeStreamUseCase(homeServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetHomeStreamUseCase> create(MembersInjector<GetHomeStreamUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    return new GetHomeStreamUseCase_Factory(membersInjector, homeServiceProvider);
  }
}
