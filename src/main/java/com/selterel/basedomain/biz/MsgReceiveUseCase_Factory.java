package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.msg.MsgQueue;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MsgReceiveUseCase on each get(), then injecting its members.
 */
public final class MsgReceiveUseCase_Factory implements Factory<MsgReceiveUseCase> {
  private final MembersInjector<MsgReceiveUseCase> membersInjector;
  private final Provider<MsgQueue> msgQueueProvider;

  public MsgReceiveUseCase_Factory(MembersInjector<MsgReceiveUseCase> membersInjector, Provider<MsgQueue> msgQueueProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // These asserts run only with assertions enabled. Otherwise a null provider first shows up at
    // get().
    assert msgQueueProvider != null;
    this.msgQueueProvider = msgQueueProvider;
  }

  @Override
  public MsgReceiveUseCase get() {
    // A new instance each call, with members injected after the constructor.
    MsgReceiveUseCase instance = new MsgReceiveUseCase(msgQueueProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MsgReceiveUseCase> create(MembersInjector<MsgReceiveUseCase> membersInjector, Provider<MsgQueue> msgQueueProvider) {
    return new MsgReceiveUseCase_Factory(membersInjector, msgQueueProvider);
  }
}
