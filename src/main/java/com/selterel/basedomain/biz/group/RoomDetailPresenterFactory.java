/*
 * Builds RoomDetailPresenter instances. Nine use-case providers supply the arguments of the
 * presenter's injected constructor, in its declared order from room status through sport-room
 * info. The members injector then assigns fields the constructor leaves unset, such as mapper.
 * Each get call produces a new presenter with its own roomId and broadcasting state, so presenters
 * from this factory share no room state. create is a static alternative to the constructor and
 * takes the same ten arguments.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSubInfoUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RoomDetailPresenterFactory implements Factory<RoomDetailPresenter> {
  /**
   * Receives each new presenter after construction; when this is a RoomDetailMembersInjector, this
   * is where mapper gets set.
   */
  private final MembersInjector<RoomDetailPresenter> membersInjector;

  private final Provider<GetRoomStatusUseCase> roomStatusProvider;

  private final Provider<GetLiveUrlUseCase> liveUrlProvider;

  private final Provider<JoinRoomsUseCase> joinRoomsProvider;

  private final Provider<GetRoomOnlineCountUseCase> onlineCountProvider;

  private final Provider<RecordPvUvUseCase> recordPvUvProvider;

  private final Provider<ViewHistoryManager> viewHistoryProvider;

  private final Provider<GetSubInfoUseCase> subInfoProvider;

  private final Provider<GetRoomActUseCase> roomActProvider;

  /**
   * Supplies the GetSportRoomInfoV2UseCase that the presenter zips with room status for sport
   * rooms.
   */
  private final Provider<GetSportRoomInfoV2UseCase> sportRoomInfoProvider;

  public RoomDetailPresenterFactory(
      MembersInjector<RoomDetailPresenter> membersInjector,
      Provider<GetRoomStatusUseCase> roomStatusProvider,
      Provider<GetLiveUrlUseCase> liveUrlProvider,
      Provider<JoinRoomsUseCase> joinRoomsProvider,
      Provider<GetRoomOnlineCountUseCase> onlineCountProvider,
      Provider<RecordPvUvUseCase> recordPvUvProvider,
      Provider<ViewHistoryManager> viewHistoryProvider,
      Provider<GetSubInfoUseCase> subInfoProvider,
      Provider<GetRoomActUseCase> roomActProvider,
      Provider<GetSportRoomInfoV2UseCase> sportRoomInfoProvider) {  
    // Assertions are checked only when enabled; otherwise a null provider surfaces as a
    // NullPointerException on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert roomStatusProvider != null;
    this.roomStatusProvider = roomStatusProvider;  
    assert liveUrlProvider != null;
    this.liveUrlProvider = liveUrlProvider;  
    assert joinRoomsProvider != null;
    this.joinRoomsProvider = joinRoomsProvider;  
    assert onlineCountProvider != null;
    this.onlineCountProvider = onlineCountProvider;  
    assert recordPvUvProvider != null;
    this.recordPvUvProvider = recordPvUvProvider;  
    assert viewHistoryProvider != null;
    this.viewHistoryProvider = viewHistoryProvider;  
    assert subInfoProvider != null;
    this.subInfoProvider = subInfoProvider;  
    assert roomActProvider != null;
    this.roomActProvider = roomActProvider;  
    assert sportRoomInfoProvider != null;
    this.sportRoomInfoProvider = sportRoomInfoProvider;
  }

  @Override
  public RoomDetailPresenter get() {  
    // Arguments follow the presenter constructor's parameter order exactly. Each provider is
    // called once per get, evaluated left to right.
    RoomDetailPresenter instance = new RoomDetailPresenter(
        roomStatusProvider.get(), liveUrlProvider.get(), joinRoomsProvider.get(), onlineCountProvider.get(), recordPvUvProvider.get(), viewHistoryProvider.get(), subInfoProvider.get(), roomActProvider.get(), sportRoomInfoProvider.get());
    // Field injection runs before the presenter is returned, so mapper and the base-class fields
    // are in place before any caller can reach setRequest.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that returns the same factory the constructor builds, typed as Factory.
   */
  public static Factory<RoomDetailPresenter> create(
      MembersInjector<RoomDetailPresenter> membersInjector,
      Provider<GetRoomStatusUseCase> roomStatusProvider,
      Provider<GetLiveUrlUseCase> liveUrlProvider,
      Provider<JoinRoomsUseCase> joinRoomsProvider,
      Provider<GetRoomOnlineCountUseCase> onlineCountProvider,
      Provider<RecordPvUvUseCase> recordPvUvProvider,
      Provider<ViewHistoryManager> viewHistoryProvider,
      Provider<GetSubInfoUseCase> subInfoProvider,
      Provider<GetRoomActUseCase> roomActProvider,
      Provider<GetSportRoomInfoV2UseCase> sportRoomInfoProvider) {  
    return new RoomDetailPresenterFactory(membersInjector, roomStatusProvider, liveUrlProvider, joinRoomsProvider, onlineCountProvider, recordPvUvProvider, viewHistoryProvider, subInfoProvider, roomActProvider, sportRoomInfoProvider);
  }
}
