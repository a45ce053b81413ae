/*
 * Fills the injectable fields of a SubscribeUseCase. It first delegates to the injector for its
 * BaseUseCase superclass, then sets eventHandler from a MsgQueue provider.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.FeedBean;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscribeUseCaseMembersInjector implements MembersInjector<SubscribeUseCase> {
  /**
   * Injector for the generic BaseUseCase superclass, typed with SubscribeUseCase's request,
   * listener and FeedBean result types.
   */
  private final MembersInjector<BaseUseCase<SocialService, SubscribeUseCase.ReqParams, SubscribeUseCase.SubscribeListener, FeedBean>> membersInjector;
  private final Provider<MsgQueue> eventHandlerProvider;

  public SubscribeUseCaseMembersInjector(
      MembersInjector<BaseUseCase<SocialService, SubscribeUseCase.ReqParams, SubscribeUseCase.SubscribeListener, FeedBean>> membersInjector,
      Provider<MsgQueue> eventHandlerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert eventHandlerProvider != null;
    this.eventHandlerProvider = eventHandlerProvider;
  }

  public static MembersInjector<SubscribeUseCase> create(
      MembersInjector<BaseUseCase<SocialService, SubscribeUseCase.ReqParams, SubscribeUseCase.SubscribeListener, FeedBean>> membersInjector,
      Provider<MsgQueue> eventHandlerProvider) {  
    return new SubscribeUseCaseMembersInjector(membersInjector, eventHandlerProvider);
  }

  @Override
  public void injectMembers(SubscribeUseCase instance) {  
    // A null instance is rejected up front with a NullPointerException, so injection never
    // half-runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass field.
    membersInjector.injectMembers(instance);
    // The provider is queried once per injectMembers call, so each injected instance gets whatever
    // MsgQueue the provider returns at that moment.
    instance.eventHandler = eventHandlerProvider.get();
  }
}
