/*
 * Supplies GetYiZhanInfoUsecase objects built from a ServiceContext provider. get constructs one
 * per call and fills its injectable members afterwards.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.ServiceContext;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetYiZhanInfoUseCaseFactory implements Factory<GetYiZhanInfoUsecase> {
  private final MembersInjector<GetYiZhanInfoUsecase> membersInjector;
  
  private final Provider<ServiceContext> yiZhanRepository;
  
  public GetYiZhanInfoUseCaseFactory(MembersInjector<GetYiZhanInfoUsecase> membersInjector, Provider<ServiceContext> yiZhanRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert yiZhanRepository != null;
    this.yiZhanRepository = yiZhanRepository;
  }
  
  @Override
  public GetYiZhanInfoUsecase get() {
    GetYiZhanInfoUsecase instance = new GetYiZhanInfoUsecase(yiZhanRepository.get());
    // Injection follows construction, so the constructor must not depend on injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  /**
   * Returns the factory through the Factory interface and behaves the same as the public
   * constructor.
   */
  public static Factory<GetYiZhanInfoUsecase> create(MembersInjector<GetYiZhanInfoUsecase> membersInjector, Provider<ServiceContext> yiZhanRepository) {  
    return new GetYiZhanInfoUseCaseFactory(membersInjector, yiZhanRepository);
  }
}
