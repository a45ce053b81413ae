package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.common.SendMsgService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SportRoomMsgUseCase on each get(), then injecting its members.
 */
public final class SportRoomMsgUseCase_Factory implements Factory<SportRoomMsgUseCase> {
  private final MembersInjector<SportRoomMsgUseCase> membersInjector;
  private final Provider<SendMsgService> sendMsgServiceProvider;
  private final Provider<PollMsgEnricherProvider> pollMsgEnricherProviderProvider;
  private final Provider<MsgQueue> msgQueueProvider;
  private final Provider<SportRoomUseCase> sportRoomUseCaseProvider;

  public SportRoomMsgUseCase_Factory(MembersInjector<SportRoomMsgUseCase> membersInjector, Provider<SendMsgService> sendMsgServiceProvider, Provider<PollMsgEnricherProvider> pollMsgEnricherProviderProvider, Provider<MsgQueue> msgQueueProvider, Provider<SportRoomUseCase> sportRoomUseCaseProvider) {
    // These asserts run only when the JVM enables assertions. Without them a null provider is
    // stored and fails later, at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sendMsgServiceProvider != null;
    this.sendMsgServiceProvider = sendMsgServiceProvider;
    assert pollMsgEnricherProviderProvider != null;
    this.pollMsgEnricherProviderProvider = pollMsgEnricherProviderProvider;
    assert msgQueueProvider != null;
    this.msgQueueProvider = msgQueueProvider;
    assert sportRoomUseCaseProvider != null;
    this.sportRoomUseCaseProvider = sportRoomUseCaseProvider;
  }

  @Override
  public SportRoomMsgUseCase get() {
    // Each get() calls every provider again. Whether the four parts are shared across instances
    // depends on how the providers are scoped, not on this factory.
    SportRoomMsgUseCase instance = new SportRoomMsgUseCase(sendMsgServiceProvider.get(), pollMsgEnricherProviderProvider.get(), msgQueueProvider.get(), sportRoomUseCaseProvider.get());
    // Members are injected only after the constructor returns, so injected fields are still unset
    // inside the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SportRoomMsgUseCase> create(MembersInjector<SportRoomMsgUseCase> membersInjector, Provider<SendMsgService> sendMsgServiceProvider, Provider<PollMsgEnricherProvider> pollMsgEnricherProviderProvider, Provider<MsgQueue> msgQueueProvider, Provider<SportRoomUseCase> sportRoomUseCaseProvider) {
    return new SportRoomMsgUseCase_Factory(membersInjector, sendMsgServiceProvider, pollMsgEnricherProviderProvider, msgQueueProvider, sportRoomUseCaseProvider);
  }
}
