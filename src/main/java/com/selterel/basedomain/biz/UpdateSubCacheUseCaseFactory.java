/*
 * Builds a new UpdateSubCacheUseCase on each get(). It takes a SocialService and an
 * AccountEventHandler from their providers, passes both to the constructor, then runs the members
 * injector.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.event.AccountEventHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateSubCacheUseCaseFactory implements Factory {
  private final MembersInjector<UpdateSubCacheUseCase> membersInjector;
  private final Provider<SocialService> repositoryProvider;
  /**
   * Unlike SubscribeUseCase, whose handler is set by field injection, here the AccountEventHandler
   * arrives as a constructor argument.
   */
  private final Provider<AccountEventHandler> eventHandlerProvider;

  public UpdateSubCacheUseCaseFactory(MembersInjector<UpdateSubCacheUseCase> membersInjector,
      Provider<SocialService> repositoryProvider,
      Provider<AccountEventHandler> eventHandlerProvider) {  
    // Each provider is asserted non-null, which only takes effect when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert eventHandlerProvider != null;
    this.eventHandlerProvider = eventHandlerProvider;
  }

  public static Factory<UpdateSubCacheUseCase> create(MembersInjector<UpdateSubCacheUseCase> membersInjector,
      Provider<SocialService> repositoryProvider,
      Provider<AccountEventHandler> eventHandlerProvider) {  
    return new UpdateSubCacheUseCaseFactory(membersInjector, repositoryProvider, eventHandlerProvider);
  }

  public UpdateSubCacheUseCase createInstance() {
    // Argument order must match the constructor: SocialService first, AccountEventHandler second.
    // Each provider is asked once per instance.
    UpdateSubCacheUseCase instance = new UpdateSubCacheUseCase(repositoryProvider.get(), eventHandlerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  @Override
  public Object get() {
    return createInstance();
  }
}
