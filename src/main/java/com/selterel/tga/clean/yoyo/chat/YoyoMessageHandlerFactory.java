/*
 * Creates YoyoMessageHandler instances in two steps. get() asks each of six providers for a value
 * and passes the values to the constructor in order. It then runs the members injector on the new
 * instance before returning it. Nothing is cached, so each call returns a new handler.
 */
package com.selterel.tga.clean.yoyo.chat;

import com.selterel.basedomain.biz.UpdateSpecialUserUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.handler.MsgParserManager;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.common.contract.UserInfoContract;

public final class YoyoMessageHandlerFactory implements dagger.internal.Factory<YoyoMessageHandler> {
  /**
   * Applied after construction to fill any injected members of the handler or its superclass.
   */
  private final dagger.MembersInjector<YoyoMessageHandler> messageHandlerInjector;

  /**
   * Supplies the MsgQueue, the first constructor argument.
   */
  private final javax.inject.Provider<MsgQueue> msgDispatcherProvider;

  /**
   * Together the remaining providers supply, in constructor order, the UserInfoContract,
   * MsgParserManager, ParamsMapper, UpdateSpecialUserUseCase and ServiceContext.
   */
  private final javax.inject.Provider<UserInfoContract> repositoryProvider;

  private final javax.inject.Provider<MsgParserManager> msgRepositoryProvider;

  private final javax.inject.Provider<ParamsMapper> msgEntityProvider;

  private final javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider;

  private final javax.inject.Provider<ServiceContext> userProvider;

  public YoyoMessageHandlerFactory(
      dagger.MembersInjector<YoyoMessageHandler> messageHandlerInjector,
      javax.inject.Provider<MsgQueue> msgDispatcherProvider,
      javax.inject.Provider<UserInfoContract> repositoryProvider,
      javax.inject.Provider<MsgParserManager> msgRepositoryProvider,
      javax.inject.Provider<ParamsMapper> msgEntityProvider,
      javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider,
      javax.inject.Provider<ServiceContext> userProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert messageHandlerInjector != null;
    this.messageHandlerInjector = messageHandlerInjector;
    assert msgDispatcherProvider != null;
    this.msgDispatcherProvider = msgDispatcherProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert msgRepositoryProvider != null;
    this.msgRepositoryProvider = msgRepositoryProvider;
    assert msgEntityProvider != null;
    this.msgEntityProvider = msgEntityProvider;
    assert updateSpecialUserProvider != null;
    this.updateSpecialUserProvider = updateSpecialUserProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public YoyoMessageHandler get() {  
    // The argument order must match YoyoMessageHandler's constructor, since each provider feeds
    // exactly one parameter.
    YoyoMessageHandler instance = 
        new YoyoMessageHandler(
            msgDispatcherProvider.get(),
            repositoryProvider.get(),
            msgRepositoryProvider.get(),
            msgEntityProvider.get(),
            updateSpecialUserProvider.get(),
            userProvider.get());
    // Members are injected only after the constructor returns, so the constructor cannot rely on
    // injected members.
    messageHandlerInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<YoyoMessageHandler> create(
      dagger.MembersInjector<YoyoMessageHandler> messageHandlerInjector,
      javax.inject.Provider<MsgQueue> msgDispatcherProvider,
      javax.inject.Provider<UserInfoContract> repositoryProvider,
      javax.inject.Provider<MsgParserManager> msgRepositoryProvider,
      javax.inject.Provider<ParamsMapper> msgEntityProvider,
      javax.inject.Provider<UpdateSpecialUserUseCase> updateSpecialUserProvider,
      javax.inject.Provider<ServiceContext> userProvider) {  
    // Static entry point that builds the factory from the injector and the six providers, in the
    // same order as the constructor.
    return new YoyoMessageHandlerFactory(
        messageHandlerInjector,
        msgDispatcherProvider,
        repositoryProvider,
        msgRepositoryProvider,
        msgEntityProvider,
        updateSpecialUserProvider,
        userProvider);
  }

}
