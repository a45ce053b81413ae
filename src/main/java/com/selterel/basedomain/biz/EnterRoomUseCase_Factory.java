package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.task.TaskUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.common.RoomJoinService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new EnterRoomUseCase on each get(), then injecting its members.
 */
public final class EnterRoomUseCase_Factory implements Factory<EnterRoomUseCase> {
  /**
   * Runs after construction, so injected fields are not yet set while the constructor runs.
   */
  private final MembersInjector<EnterRoomUseCase> membersInjector;
  private final Provider<RoomJoinService> roomJoinServiceProvider;
  private final Provider<MsgQueue> msgQueueProvider;
  private final Provider<HomeService> homeServiceProvider;
  private final Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
  private final Provider<RoomInfoUseCase> roomInfoUseCaseProvider;
  private final Provider<MissionInfoUseCase> missionInfoUseCaseProvider;
  private final Provider<TaskUseCase> taskUseCaseProvider;
  private final Provider<PersonalUseCase> personalUseCaseProvider;
  private final Provider<MsgHistoryUseCase> msgHistoryUseCaseProvider;

  public EnterRoomUseCase_Factory(MembersInjector<EnterRoomUseCase> membersInjector, Provider<RoomJoinService> roomJoinServiceProvider, Provider<MsgQueue> msgQueueProvider, Provider<HomeService> homeServiceProvider, Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider, Provider<RoomInfoUseCase> roomInfoUseCaseProvider, Provider<MissionInfoUseCase> missionInfoUseCaseProvider, Provider<TaskUseCase> taskUseCaseProvider, Provider<PersonalUseCase> personalUseCaseProvider, Provider<MsgHistoryUseCase> msgHistoryUseCaseProvider) {
    // These null checks run only with assertions on; otherwise a null provider fails at the first
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomJoinServiceProvider != null;
    this.roomJoinServiceProvider = roomJoinServiceProvider;
    assert msgQueueProvider != null;
    this.msgQueueProvider = msgQueueProvider;
    assert homeServiceProvider != null;
    this.homeServiceProvider = homeServiceProvider;
    assert updateSpecialUserUseCaseProvider != null;
    this.updateSpecialUserUseCaseProvider = updateSpecialUserUseCaseProvider;
    assert roomInfoUseCaseProvider != null;
    this.roomInfoUseCaseProvider = roomInfoUseCaseProvider;
    assert missionInfoUseCaseProvider != null;
    this.missionInfoUseCaseProvider = missionInfoUseCaseProvider;
    assert taskUseCaseProvider != null;
    this.taskUseCaseProvider = taskUseCaseProvider;
    assert personalUseCaseProvider != null;
    this.personalUseCaseProvider = personalUseCaseProvider;
    assert msgHistoryUseCaseProvider != null;
    this.msgHistoryUseCaseProvider = msgHistoryUseCaseProvider;
  }

  @Override
  public EnterRoomUseCase get() {
    // Every provider is asked once per call. The arguments must stay in the constructor's order,
    // and several have types that are easy to swap.
    EnterRoomUseCase instance = new EnterRoomUseCase(roomJoinServiceProvider.get(), msgQueueProvider.get(), homeServiceProvider.get(), updateSpecialUserUseCaseProvider.get(), roomInfoUseCaseProvider.get(), missionInfoUseCaseProvider.get(), taskUseCaseProvider.get(), personalUseCaseProvider.get(), msgHistoryUseCaseProvider.get());
    // Members are injected after the constructor, so the constructor must not rely on injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the same arguments in the same order as the constructor of this factory.
   */
  public static Factory<EnterRoomUseCase> create(MembersInjector<EnterRoomUseCase> membersInjector, Provider<RoomJoinService> roomJoinServiceProvider, Provider<MsgQueue> msgQueueProvider, Provider<HomeService> homeServiceProvider, Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider, Provider<RoomInfoUseCase> roomInfoUseCaseProvider, Provider<MissionInfoUseCase> missionInfoUseCaseProvider, Provider<TaskUseCase> taskUseCaseProvider, Provider<PersonalUseCase> personalUseCaseProvider, Provider<MsgHistoryUseCase> msgHistoryUseCaseProvider) {
    return new EnterRoomUseCase_Factory(membersInjector, roomJoinServiceProvider, msgQueueProvider, homeServiceProvider, updateSpecialUserUseCaseProvider, roomInfoUseCaseProvider, missionInfoUseCaseProvider, taskUseCaseProvider, personalUseCaseProvider, msgHistoryUseCaseProvider);
  }
}
