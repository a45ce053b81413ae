/*
 * Creates GetRoomStatusUseCase objects. The factory keeps a RoomRankService provider and an
 * EntityMapper provider. On each get call it asks both for a value, constructs the use case with
 * them, and then runs member injection on the result.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.entity.EntityMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetRoomStatusUseCaseFactory implements Factory<GetRoomStatusUseCase> {
  private final MembersInjector<GetRoomStatusUseCase> membersInjector;
  
  private final Provider<RoomRankService> rankRepository;
  
  private final Provider<EntityMapper> entityMapper;
  
  public GetRoomStatusUseCaseFactory(MembersInjector<GetRoomStatusUseCase> membersInjector, Provider<RoomRankService> rankRepository, Provider<EntityMapper> entityMapper) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert rankRepository != null;
    this.rankRepository = rankRepository;
    assert entityMapper != null;
    this.entityMapper = entityMapper;
  }
  
  @Override
  public GetRoomStatusUseCase get() {
    // Arguments go in constructor order, rank service first and mapper second, and each provider
    // is queried once per call.
    GetRoomStatusUseCase instance = new GetRoomStatusUseCase(rankRepository.get(), entityMapper.get());
    // Runs after the constructor, so the members it sets are available only once get returns.
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetRoomStatusUseCase> create(MembersInjector<GetRoomStatusUseCase> membersInjector, Provider<RoomRankService> rankRepository, Provider<EntityMapper> entityMapper) {  
    return new GetRoomStatusUseCaseFactory(membersInjector, rankRepository, entityMapper);
  }
}
