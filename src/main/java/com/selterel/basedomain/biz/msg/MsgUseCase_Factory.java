package com.selterel.basedomain.biz.msg;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.repository.local.LocalMsgRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new MsgUseCase on each get(), then injecting its members.
 */
public final class MsgUseCase_Factory implements Factory<MsgUseCase> {
  private final MembersInjector<MsgUseCase> membersInjector;
  private final Provider<MsgQueue> msgQueueProvider;
  private final Provider<LocalMsgRepository> localMsgRepositoryProvider;
  private final Provider<MsgParserManager> msgParserManagerProvider;
  private final Provider<ParamsMapper> paramsMapperProvider;
  private final Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider;
  private final Provider<ServiceContext> serviceContextProvider;

  /**
   * Each assert guards the provider stored next to it. With assertions disabled, which is the JVM
   * default, a null passes silently and only shows up as a NullPointerException at get().
   */
  public MsgUseCase_Factory(MembersInjector<MsgUseCase> membersInjector, Provider<MsgQueue> msgQueueProvider, Provider<LocalMsgRepository> localMsgRepositoryProvider, Provider<MsgParserManager> msgParserManagerProvider, Provider<ParamsMapper> paramsMapperProvider, Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider, Provider<ServiceContext> serviceContextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert msgQueueProvider != null;
    this.msgQueueProvider = msgQueueProvider;
    assert localMsgRepositoryProvider != null;
    this.localMsgRepositoryProvider = localMsgRepositoryProvider;
    assert msgParserManagerProvider != null;
    this.msgParserManagerProvider = msgParserManagerProvider;
    assert paramsMapperProvider != null;
    this.paramsMapperProvider = paramsMapperProvider;
    assert updateSpecialUserUseCaseProvider != null;
    this.updateSpecialUserUseCaseProvider = updateSpecialUserUseCaseProvider;
    assert serviceContextProvider != null;
    this.serviceContextProvider = serviceContextProvider;
  }

  @Override
  public MsgUseCase get() {
    // Each provider is asked once per get(), in parameter order. Whether the same MsgQueue or
    // ServiceContext comes back each time depends on that provider, not on this factory.
    MsgUseCase instance = new MsgUseCase(msgQueueProvider.get(), localMsgRepositoryProvider.get(), msgParserManagerProvider.get(), paramsMapperProvider.get(), updateSpecialUserUseCaseProvider.get(), serviceContextProvider.get());
    // Member injection follows construction, so fields injected this way are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * The arguments go to the constructor in the same order. Each provider has a distinct type, so a
   * swapped pair fails to compile.
   */
  public static Factory<MsgUseCase> create(MembersInjector<MsgUseCase> membersInjector, Provider<MsgQueue> msgQueueProvider, Provider<LocalMsgRepository> localMsgRepositoryProvider, Provider<MsgParserManager> msgParserManagerProvider, Provider<ParamsMapper> paramsMapperProvider, Provider<UpdateSpecialUserUseCase> updateSpecialUserUseCaseProvider, Provider<ServiceContext> serviceContextProvider) {
    return new MsgUseCase_Factory(membersInjector, msgQueueProvider, localMsgRepositoryProvider, msgParserManagerProvider, paramsMapperProvider, updateSpecialUserUseCaseProvider, serviceContextProvider);
  }
}
