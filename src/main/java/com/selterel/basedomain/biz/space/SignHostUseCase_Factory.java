package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.common.SocialService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SignHostUseCase on each get(), then injecting its members.
 */
public final class SignHostUseCase_Factory implements Factory<SignHostUseCase> {
  private final MembersInjector<SignHostUseCase> membersInjector;
  private final Provider<SocialService> socialServiceProvider;

  public SignHostUseCase_Factory(MembersInjector<SignHostUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    // Enforced only with assertions enabled; otherwise a null fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert socialServiceProvider != null;
    this.socialServiceProvider = socialServiceProvider;
  }

  @Override
  public SignHostUseCase get() {
    // Each get() constructs a new SignHostUseCase; nothing is reused between calls.
    SignHostUseCase instance = new SignHostUseCase(socialServiceProvider.get());
    // Injection happens after the constructor returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SignHostUseCase> create(MembersInjector<SignHostUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    return new SignHostUseCase_Factory(membersInjector, socialServiceProvider);
  }
}
