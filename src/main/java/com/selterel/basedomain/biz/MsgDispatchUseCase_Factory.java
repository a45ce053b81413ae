package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.MsgQueue;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MsgDispatchUseCase on each get(), then injecting its members.
 */
public final class MsgDispatchUseCase_Factory implements Factory<MsgDispatchUseCase> {
  private final MembersInjector<MsgDispatchUseCase> membersInjector;
  private final Provider<MsgQueue> msgQueueProvider;

  public MsgDispatchUseCase_Factory(MembersInjector<MsgDispatchUseCase> membersInjector, Provider<MsgQueue> msgQueueProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert msgQueueProvider != null;
    this.msgQueueProvider = msgQueueProvider;
  }

  @Override
  public MsgDispatchUseCase get() {
    // A new instance each call, with members injected after the constructor.
    MsgDispatchUseCase instance = new MsgDispatchUseCase(msgQueueProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MsgDispatchUseCase> create(MembersInjector<MsgDispatchUseCase> membersInjector, Provider<MsgQueue> msgQueueProvider) {
    return new MsgDispatchUseCase_Factory(membersInjector, msgQueueProvider);
  }
}
