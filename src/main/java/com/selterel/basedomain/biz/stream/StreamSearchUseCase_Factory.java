package com.selterel.basedomain.biz.stream;

import com.selterel.basedomain.common.HomeService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new StreamSearchUseCase on each get(), then injecting its members.
 */
public final class StreamSearchUseCase_Factory implements Factory<StreamSearchUseCase> {
  private final MembersInjector<StreamSearchUseCase> membersInjector;
  private final Provider<HomeService> homeServiceProvider;

  public StreamSearchUseCase_Factory(MembersInjector<StreamSearchUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
  }

  @Override
  public StreamSearchUseCase get() {
    StreamSearchUseCase instance = new StreamSearchUseCase(homeServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StreamSearchUseCase> create(MembersInjector<StreamSearchUseCase> membersInjector, Provider<HomeService> homeServiceProvider) {
    return new StreamSearchUseCase_Factory(membersInjector, homeServiceProvider);
  }
}
