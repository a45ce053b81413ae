/*
 * Builds GetSportRankTopListUseCase instances from a UserService provider. get constructs one with
 * the provider's current value, then lets the members injector fill its injectable members.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSportRankTopListUseCaseFactory implements Factory<GetSportRankTopListUseCase> {
  private final MembersInjector<GetSportRankTopListUseCase> membersInjector;
  
  /**
   * Held as a provider rather than a value, so the UserService is looked up anew on every get
   * call.
   */
  private final Provider<UserService> commonRepository;
  
  public GetSportRankTopListUseCaseFactory(MembersInjector<GetSportRankTopListUseCase> membersInjector, Provider<UserService> commonRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert commonRepository != null;
    this.commonRepository = commonRepository;
  }
  
  @Override
  public GetSportRankTopListUseCase get() {
    GetSportRankTopListUseCase instance = new GetSportRankTopListUseCase(commonRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetSportRankTopListUseCase> create(MembersInjector<GetSportRankTopListUseCase> membersInjector, Provider<UserService> commonRepository) {  
    return new GetSportRankTopListUseCaseFactory(membersInjector, commonRepository);
  }
}
