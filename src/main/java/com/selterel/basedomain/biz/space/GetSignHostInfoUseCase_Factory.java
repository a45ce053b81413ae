package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.common.SocialService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new GetSignHostInfoUseCase on each get(), then injecting its members.
 */
public final class GetSignHostInfoUseCase_Factory implements Factory<GetSignHostInfoUseCase> {
  private final MembersInjector<GetSignHostInfoUseCase> membersInjector;
  private final Provider<SocialService> socialServiceProvider;

  public GetSignHostInfoUseCase_Factory(MembersInjector<GetSignHostInfoUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    // These asserts are skipped unless assertions are enabled; a null is then caught only at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert socialServiceProvider != null;
    this.socialServiceProvider = socialServiceProvider;
  }

  @Override
  public GetSignHostInfoUseCase get() {
    // Fresh use case per call, each with the SocialService its provider returns then.
    GetSignHostInfoUseCase instance = new GetSignHostInfoUseCase(socialServiceProvider.get());
    // Members are injected after construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetSignHostInfoUseCase> create(MembersInjector<GetSignHostInfoUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    return new GetSignHostInfoUseCase_Factory(membersInjector, socialServiceProvider);
  }
}
