/*
 * Produces GetSuiPaiRankListUseCase instances from one RoomRankService provider. Every get call
 * builds a new instance and runs member injection on it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomRankService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetSuiPaiRankListUseCaseFactory implements Factory<GetSuiPaiRankListUseCase> {
  private final MembersInjector<GetSuiPaiRankListUseCase> membersInjector;
  
  private final Provider<RoomRankService> rankRepository;
  
  public GetSuiPaiRankListUseCaseFactory(MembersInjector<GetSuiPaiRankListUseCase> membersInjector, Provider<RoomRankService> rankRepository) {
    // The null checks here depend on assertions being enabled. With them off, a null provider
    // fails only when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert rankRepository != null;
    this.rankRepository = rankRepository;
  }
  
  @Override
  public GetSuiPaiRankListUseCase get() {
    GetSuiPaiRankListUseCase instance = new GetSuiPaiRankListUseCase(rankRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetSuiPaiRankListUseCase> create(MembersInjector<GetSuiPaiRankListUseCase> membersInjector, Provider<RoomRankService> rankRepository) {  
    return new GetSuiPaiRankListUseCaseFactory(membersInjector, rankRepository);
  }
}
