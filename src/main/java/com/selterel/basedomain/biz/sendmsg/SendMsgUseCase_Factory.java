/*
 * Builds SendMsgUseCase instances for Dagger. Each get() call asks the three providers for a
 * SendMsgService, a PollMsgEnricherProvider and a MsgQueue, passes them to the constructor in that
 * order, and only then lets the MembersInjector inject fields and methods of the new object.
 * Because get() always creates a new use case, each result starts with its own empty
 * frequency-limiter history. The asserts reject null providers only when assertions are enabled;
 * otherwise a null provider is stored and fails later in get().
 */
package com.selterel.basedomain.biz.sendmsg;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.common.SendMsgService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SendMsgUseCase_Factory implements Factory<SendMsgUseCase> {
  private final MembersInjector<SendMsgUseCase> membersInjector;
  private final Provider<SendMsgService> repositoryProvider;
  private final Provider<PollMsgEnricherProvider> commonProvider;
  private final Provider<MsgQueue> messageSenderProvider;

  public SendMsgUseCase_Factory(MembersInjector<SendMsgUseCase> membersInjector,
      Provider<SendMsgService> repositoryProvider,
      Provider<PollMsgEnricherProvider> commonProvider,
      Provider<MsgQueue> messageSenderProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert messageSenderProvider != null;
    this.messageSenderProvider = messageSenderProvider;
  }

  @Override
  public SendMsgUseCase get() {
    SendMsgUseCase instance = new SendMsgUseCase(
        repositoryProvider.get(), commonProvider.get(), messageSenderProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SendMsgUseCase> create(MembersInjector<SendMsgUseCase> membersInjector,
      Provider<SendMsgService> repositoryProvider,
      Provider<PollMsgEnricherProvider> commonProvider,
      Provider<MsgQueue> messageSenderProvider) {
    return new SendMsgUseCase_Factory(
        membersInjector, repositoryProvider, commonProvider, messageSenderProvider);
  }
}
