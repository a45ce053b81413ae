/*
 * Creates GetRankListUseCase objects from a members injector and a single RoomRankService
 * provider. Each get call constructs a new instance and then applies member injection to it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomRankService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetRankListUseCaseFactory implements Factory<GetRankListUseCase> {
  private final MembersInjector<GetRankListUseCase> membersInjector;
  
  private final Provider<RoomRankService> rankRepository;
  
  public GetRankListUseCaseFactory(MembersInjector<GetRankListUseCase> membersInjector, Provider<RoomRankService> rankRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert rankRepository != null;
    this.rankRepository = rankRepository;
  }
  
  @Override
  public GetRankListUseCase get() {
    // Both constructor arguments come from the one provider, through two separate get calls.
    GetRankListUseCase instance = new GetRankListUseCase(rankRepository.get(), rankRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  /**
   * Only wraps the constructor, so the same null assertions apply.
   */
  public static Factory<GetRankListUseCase> create(MembersInjector<GetRankListUseCase> membersInjector, Provider<RoomRankService> rankRepository) {  
    return new GetRankListUseCaseFactory(membersInjector, rankRepository);
  }
}
