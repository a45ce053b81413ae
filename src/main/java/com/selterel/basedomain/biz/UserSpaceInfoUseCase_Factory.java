package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.SocialService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UserSpaceInfoUseCase on each get(), then injecting its members.
 */
public final class UserSpaceInfoUseCase_Factory implements Factory<UserSpaceInfoUseCase> {
  private final MembersInjector<UserSpaceInfoUseCase> membersInjector;
  private final Provider<SocialService> socialServiceProvider;

  public UserSpaceInfoUseCase_Factory(MembersInjector<UserSpaceInfoUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    // Checked only when assertions are enabled. Otherwise a null provider surfaces at get().
    assert socialServiceProvider != null;
    this.socialServiceProvider = socialServiceProvider;
  }

  @Override
  public UserSpaceInfoUseCase get() {
    // A new instance on every call. The provider is asked again each time, so sharing depends on
    // its scope.
    UserSpaceInfoUseCase instance = new UserSpaceInfoUseCase(socialServiceProvider.get());
    // Members are set after construction, so the constructor cannot rely on them.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserSpaceInfoUseCase> create(MembersInjector<UserSpaceInfoUseCase> membersInjector, Provider<SocialService> socialServiceProvider) {
    return new UserSpaceInfoUseCase_Factory(membersInjector, socialServiceProvider);
  }
}
