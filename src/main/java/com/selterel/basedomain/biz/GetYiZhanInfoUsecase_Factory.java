package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.ServiceContext;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new GetYiZhanInfoUsecase on each get(), then injecting its members.
 */
public final class GetYiZhanInfoUsecase_Factory implements Factory<GetYiZhanInfoUsecase> {
  private final MembersInjector<GetYiZhanInfoUsecase> membersInjector;
  private final Provider<ServiceContext> serviceContextProvider;

  public GetYiZhanInfoUsecase_Factory(MembersInjector<GetYiZhanInfoUsecase> membersInjector, Provider<ServiceContext> serviceContextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceContextProvider != null;
    this.serviceContextProvider = serviceContextProvider;
  }

  @Override
  public GetYiZhanInfoUsecase get() {
    GetYiZhanInfoUsecase instance = new GetYiZhanInfoUsecase(serviceContextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetYiZhanInfoUsecase> create(MembersInjector<GetYiZhanInfoUsecase> membersInjector, Provider<ServiceContext> serviceContextProvider) {
    return new GetYiZhanInfoUsecase_Factory(membersInjector, serviceContextProvider);
  }
}
