package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RoomJoinService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MsgHistoryUseCase on each get(), then injecting its members.
 */
public final class MsgHistoryUseCase_Factory implements Factory<MsgHistoryUseCase> {
  private final MembersInjector<MsgHistoryUseCase> membersInjector;
  private final Provider<RoomJoinService> roomJoinServiceProvider;

  public MsgHistoryUseCase_Factory(MembersInjector<MsgHistoryUseCase> membersInjector, Provider<RoomJoinService> roomJoinServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert roomJoinServiceProvider != null;
    this.roomJoinServiceProvider = roomJoinServiceProvider;
  }

  @Override
  public MsgHistoryUseCase get() {
    // A new instance each call. The provider is asked once, and members are injected after the
    // constructor.
    MsgHistoryUseCase instance = new MsgHistoryUseCase(roomJoinServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MsgHistoryUseCase> create(MembersInjector<MsgHistoryUseCase> membersInjector, Provider<RoomJoinService> roomJoinServiceProvider) {
    return new MsgHistoryUseCase_Factory(membersInjector, roomJoinServiceProvider);
  }
}
