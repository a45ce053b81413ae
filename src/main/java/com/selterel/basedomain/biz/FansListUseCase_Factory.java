package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new FansListUseCase on each get(), then injecting its members.
 */
public final class FansListUseCase_Factory implements Factory<FansListUseCase> {
  private final MembersInjector<FansListUseCase> membersInjector;
  private final Provider<SocialService> socialServiceProvider;

  public FansListUseCase_Factory(MembersInjector<FansListUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert socialServiceProvider != null;
    this.socialServiceProvider = socialServiceProvider;
  }

  @Override
  public FansListUseCase get() {
    FansListUseCase instance = new FansListUseCase(socialServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FansListUseCase> create(MembersInjector<FansListUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    return new FansListUseCase_Factory(membersInjector, socialServiceProvider);
  }
}
