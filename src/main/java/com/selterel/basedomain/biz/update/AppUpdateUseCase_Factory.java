package com.selterel.basedomain.biz.update;

import com.selterel.basedomain.common.HomeService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new AppUpdateUseCase on each get(), then injecting its members.
 */
public final class AppUpdateUseCase_Factory implements Factory<AppUpdateUseCase> {
  private final MembersInjector<AppUpdateUseCase> membersInjector;
  private final Provider<HomeService> homeServiceProvider;

  public AppUpdateUseCase_Factory(MembersInjector<AppUpdateUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public AppUpdateUseCase get() {
    AppUpdateUseCase instance = new AppUpdateUseCase(homeServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppUpdateUseCase> create(MembersInjector<AppUpdateUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    return new AppUpdateUseCase_Factory(membersInjector, homeServiceProvider);
  }
}
