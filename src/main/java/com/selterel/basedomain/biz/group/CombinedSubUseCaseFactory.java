/*
 * Creates CombinedSubUseCase objects. It passes a SubscribeUseCase and an UnSubscribeUseCase from
 * their providers to the constructor, then hands the new object to the members injector for field
 * injection. Each get call produces a fresh instance, and create is a static wrapper around the
 * constructor.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CombinedSubUseCaseFactory implements Factory<CombinedSubUseCase> {
  private final MembersInjector<CombinedSubUseCase> membersInjector;

  private final Provider<SubscribeUseCase> subscribeProvider;

  private final Provider<UnSubscribeUseCase> unSubscribeProvider;

  public CombinedSubUseCaseFactory(
      MembersInjector<CombinedSubUseCase> membersInjector,
      Provider<SubscribeUseCase> subscribeProvider,
      Provider<UnSubscribeUseCase> unSubscribeProvider) {  
    // Assertions only; when they are disabled, a null argument is stored unchecked and fails at
    // the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;  
    assert subscribeProvider != null;
    this.subscribeProvider = subscribeProvider;  
    assert unSubscribeProvider != null;
    this.unSubscribeProvider = unSubscribeProvider;
  }

  @Override
  public CombinedSubUseCase get() {  
    CombinedSubUseCase instance = new CombinedSubUseCase(
        subscribeProvider.get(), unSubscribeProvider.get());
    // Field injection follows construction, and the injected object is the one returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CombinedSubUseCase> create(
      MembersInjector<CombinedSubUseCase> membersInjector,
      Provider<SubscribeUseCase> subscribeProvider,
      Provider<UnSubscribeUseCase> unSubscribeProvider) {  
    return new CombinedSubUseCaseFactory(membersInjector, subscribeProvider, unSubscribeProvider);
  }
}
