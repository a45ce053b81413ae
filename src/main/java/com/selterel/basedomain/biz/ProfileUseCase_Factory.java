package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ProfileUseCase on each get(), then injecting its members.
 */
public final class ProfileUseCase_Factory implements Factory<ProfileUseCase> {
  private final MembersInjector<ProfileUseCase> membersInjector;
  private final Provider<UserService> userServiceProvider;

  public ProfileUseCase_Factory(MembersInjector<ProfileUseCase> membersInjector, Provider<UserService> userServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public ProfileUseCase get() {
    ProfileUseCase instance = new ProfileUseCase(userServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfileUseCase> create(MembersInjector<ProfileUseCase> membersInjector, Provider<UserService> userServiceProvider) {
    return new ProfileUseCase_Factory(membersInjector, userServiceProvider);
  }
}
