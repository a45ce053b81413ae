/*
 * Supplies GetRoomActUseCase instances. Each get call builds one from a fresh RoomActService
 * provider lookup, then passes it to the members injector before returning it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomActService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetRoomActUseCaseFactory implements Factory<GetRoomActUseCase> {
  private final MembersInjector<GetRoomActUseCase> membersInjector;
  
  private final Provider<RoomActService> roomRepository;
  
  public GetRoomActUseCaseFactory(MembersInjector<GetRoomActUseCase> membersInjector, Provider<RoomActService> roomRepository) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomRepository != null;
    this.roomRepository = roomRepository;
  }
  
  @Override
  public GetRoomActUseCase get() {
    GetRoomActUseCase instance = new GetRoomActUseCase(roomRepository.get());
    // Injection comes second because it needs an existing object, so the constructor cannot see
    // anything set here.
    membersInjector.injectMembers(instance);
    return instance;
  }
  
  public static Factory<GetRoomActUseCase> create(MembersInjector<GetRoomActUseCase> membersInjector, Provider<RoomActService> roomRepository) {  
    return new GetRoomActUseCaseFactory(membersInjector, roomRepository);
  }
}
