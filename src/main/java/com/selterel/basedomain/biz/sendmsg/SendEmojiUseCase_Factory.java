/*
 * Builds SendEmojiUseCase instances for Dagger. Each get() call asks the providers for a
 * RoomJoinService and a MsgQueue, passes them to the constructor, and only then lets the
 * MembersInjector inject fields and methods, so constructor injection always comes first. Every
 * call creates a new instance. The asserts check for null providers only when assertions are
 * enabled; otherwise a null provider is stored and fails later in get().
 */
package com.selterel.basedomain.biz.sendmsg;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.common.RoomJoinService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendEmojiUseCase_Factory implements Factory<SendEmojiUseCase> {
  private final MembersInjector<SendEmojiUseCase> membersInjector;
  private final Provider<RoomJoinService> repositoryProvider;
  private final Provider<MsgQueue> messageSenderProvider;

  public SendEmojiUseCase_Factory(MembersInjector<SendEmojiUseCase> membersInjector,
      Provider<RoomJoinService> repositoryProvider,
      Provider<MsgQueue> messageSenderProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert messageSenderProvider != null;
    this.messageSenderProvider = messageSenderProvider;
  }

  @Override
  public SendEmojiUseCase get() {
    SendEmojiUseCase instance =
        new SendEmojiUseCase(repositoryProvider.get(), messageSenderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendEmojiUseCase> create(MembersInjector<SendEmojiUseCase> membersInjector,
      Provider<RoomJoinService> repositoryProvider,
      Provider<MsgQueue> messageSenderProvider) {
    return new SendEmojiUseCase_Factory(membersInjector, repositoryProvider, messageSenderProvider);
  }
}
