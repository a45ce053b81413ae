package com.selterel.basedomain.biz.notification;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.common.RoomActService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new NotificationUseCase on each get(), then injecting its members.
 */
public final class NotificationUseCase_Factory implements Factory<NotificationUseCase> {
  private final MembersInjector<NotificationUseCase> membersInjector;
  private final Provider<RoomActService> roomActServiceProvider;
  private final Provider<MsgQueue> msgQueueProvider;

  /**
   * The asserts are no-ops unless assertions are enabled, in which case a null provider fails here
   * instead of at get().
   */
  public NotificationUseCase_Factory(MembersInjector<NotificationUseCase> membersInjector, Provider<RoomActService> roomActServiceProvider, Provider<MsgQueue> msgQueueProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomActServiceProvider != null;
    this.roomActServiceProvider = roomActServiceProvider;
    assert msgQueueProvider != null;
    this.msgQueueProvider = msgQueueProvider;
  }

  @Override
  public NotificationUseCase get() {
    // Each get() asks the RoomActService provider for the constructor argument, builds a new use
    // case, then injects members into it.
    NotificationUseCase instance = new NotificationUseCase(roomActServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * create takes the same three providers, in the same order, as the constructor.
   */
  public static Factory<NotificationUseCase> create(MembersInjector<NotificationUseCase> membersInjector, Provider<RoomActService> roomActServiceProvider, Provider<MsgQueue> msgQueueProvider) {
    return new NotificationUseCase_Factory(membersInjector, roomActServiceProvider, msgQueueProvider);
  }
}
