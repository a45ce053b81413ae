/*
 * Builds a LiveRoomPresenter for Dagger: the factory holds one Provider for each presenter
 * constructor argument, plus a MembersInjector for its injected members. Each get() call goes
 * through createPresenter, which asks every provider for a value, passes them to the constructor
 * in a fixed order, and then runs member injection on the new object. The static create method
 * only wraps the constructor, so callers can hold the result as a typed Factory. Construction must
 * come before member injection, because injectMembers needs a finished instance to fill in.
 */
package com.selterel.liveroom;

import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() returns Object, while create exposes the same object
 * as Factory<LiveRoomPresenter>.
 */
public final class LiveRoomPresenterFactory implements Factory {
  /**
   * Runs after construction to fill the presenter's injected fields and methods.
   */
  private final MembersInjector<LiveRoomPresenter> membersInjector;

  /**
   * The providers below are kept in the same order as the LiveRoomPresenter constructor
   * parameters, and createPresenter reads them in that order, so reordering either side would
   * mismatch arguments of the same type.
   */
  private final Provider<ActivityDeps> dataSourceProvider;

  private final Provider<UserRoomGuardUseCase> userRoomGuardProvider;

  private final Provider<GetRoomActUseCase> getRoomActProvider;

  private final Provider<MsgQueue> messageProvider;

  private final Provider<PollMsgEnricherProvider> commonMsgProvider;

  private final Provider<MissionHostUseCase> missionHostProvider;

  private final Provider<JoinRoomsUseCase> joinRoomsProvider;

  private final Provider<HostMsgPresenter> chatMsgProvider;

  private final Provider<SendEmojiUseCase> sendEmojiProvider;

  private final Provider<SendMsgErrorHandler> sendMsgHelperProvider;

  private final Provider<GiftSendPresenter> commonLiveProvider;

  private final Provider<SendMsgUseCase> sendMsgProvider;

  public LiveRoomPresenterFactory(
      MembersInjector<LiveRoomPresenter> membersInjector,
      Provider<ActivityDeps> dataSourceProvider,
      Provider<UserRoomGuardUseCase> userRoomGuardProvider,
      Provider<GetRoomActUseCase> getRoomActProvider,
      Provider<MsgQueue> messageProvider,
      Provider<PollMsgEnricherProvider> commonMsgProvider,
      Provider<MissionHostUseCase> missionHostProvider,
      Provider<JoinRoomsUseCase> joinRoomsProvider,
      Provider<HostMsgPresenter> chatMsgProvider,
      Provider<SendEmojiUseCase> sendEmojiProvider,
      Provider<SendMsgErrorHandler> sendMsgHelperProvider,
      Provider<GiftSendPresenter> commonLiveProvider,
      Provider<SendMsgUseCase> sendMsgProvider) {
    // These null checks only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails with a NullPointerException at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert userRoomGuardProvider != null;
    this.userRoomGuardProvider = userRoomGuardProvider;
    assert getRoomActProvider != null;
    this.getRoomActProvider = getRoomActProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert commonMsgProvider != null;
    this.commonMsgProvider = commonMsgProvider;
    assert missionHostProvider != null;
    this.missionHostProvider = missionHostProvider;
    assert joinRoomsProvider != null;
    this.joinRoomsProvider = joinRoomsProvider;
    assert chatMsgProvider != null;
    this.chatMsgProvider = chatMsgProvider;
    assert sendEmojiProvider != null;
    this.sendEmojiProvider = sendEmojiProvider;
    assert sendMsgHelperProvider != null;
    this.sendMsgHelperProvider = sendMsgHelperProvider;
    assert commonLiveProvider != null;
    this.commonLiveProvider = commonLiveProvider;
    assert sendMsgProvider != null;
    this.sendMsgProvider = sendMsgProvider;
  }

  /**
   * Each call builds a new presenter by delegating to createPresenter.
   */
  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Static entry point with the same arguments, in the same order, as the constructor.
   */
  public static Factory<LiveRoomPresenter> create(
      MembersInjector<LiveRoomPresenter> membersInjector,
      Provider<ActivityDeps> dataSourceProvider,
      Provider<UserRoomGuardUseCase> userRoomGuardProvider,
      Provider<GetRoomActUseCase> getRoomActProvider,
      Provider<MsgQueue> messageProvider,
      Provider<PollMsgEnricherProvider> commonMsgProvider,
      Provider<MissionHostUseCase> missionHostProvider,
      Provider<JoinRoomsUseCase> joinRoomsProvider,
      Provider<HostMsgPresenter> chatMsgProvider,
      Provider<SendEmojiUseCase> sendEmojiProvider,
      Provider<SendMsgErrorHandler> sendMsgHelperProvider,
      Provider<GiftSendPresenter> commonLiveProvider,
      Provider<SendMsgUseCase> sendMsgProvider) {
    return new LiveRoomPresenterFactory(membersInjector, dataSourceProvider, userRoomGuardProvider, getRoomActProvider, messageProvider, commonMsgProvider, missionHostProvider, joinRoomsProvider, chatMsgProvider, sendEmojiProvider, sendMsgHelperProvider, commonLiveProvider, sendMsgProvider);
  }

  /** Creates a new instance and sets its MembersInjector. */
  public LiveRoomPresenter createPresenter() {
    // Each provider's get() is called once per presenter; whether it returns a new or a shared
    // object depends on that provider's binding scope.
    LiveRoomPresenter instance =
        new LiveRoomPresenter(
            dataSourceProvider.get(),
            userRoomGuardProvider.get(),
            getRoomActProvider.get(),
            messageProvider.get(),
            commonMsgProvider.get(),
            missionHostProvider.get(),
            joinRoomsProvider.get(),
            chatMsgProvider.get(),
            sendEmojiProvider.get(),
            sendMsgHelperProvider.get(),
            commonLiveProvider.get(),
            sendMsgProvider.get());
    // Member injection happens only after the constructor returns, so injected members are not yet
    // set while the constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
