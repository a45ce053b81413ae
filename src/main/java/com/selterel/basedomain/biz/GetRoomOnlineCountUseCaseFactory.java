/*
 * Produces GetRoomOnlineCountUseCase objects from a RoomActService provider. It builds a new one
 * on every get call and runs member injection on it before it is returned.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomActService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetRoomOnlineCountUseCaseFactory implements Factory<GetRoomOnlineCountUseCase> {
  private final MembersInjector<GetRoomOnlineCountUseCase> membersInjector;
  
  private final Provider<RoomActService> roomRepository;
  
  public GetRoomOnlineCountUseCaseFactory(MembersInjector<GetRoomOnlineCountUseCase> membersInjector, Provider<RoomActService> roomRepository) {
    // These checks fire only when assertions are enabled. Without them a null argument is accepted
    // here and surfaces as a NullPointerException in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomRepository != null;
    this.roomRepository = roomRepository;
  }
  
  @Override
  public GetRoomOnlineCountUseCase get() {
    GetRoomOnlineCountUseCase instance = new GetRoomOnlineCountUseCase(roomRepository.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetRoomOnlineCountUseCase> create(MembersInjector<GetRoomOnlineCountUseCase> membersInjector, Provider<RoomActService> roomRepository) {  
    return new GetRoomOnlineCountUseCaseFactory(membersInjector, roomRepository);
  }
}
