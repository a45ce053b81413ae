package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.common.UserService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SportRankListUseCase on each get(), then injecting its members.
 */
public final class SportRankListUseCase_Factory implements Factory<SportRankListUseCase> {
  private final MembersInjector<SportRankListUseCase> membersInjector;
  private final Provider<UserService> userServiceProvider;

  public SportRankListUseCase_Factory(MembersInjector<SportRankListUseCase> membersInjector, Provider<UserService> userServiceProvider) {
    // These checks run only with assertions enabled; otherwise a null fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SportRankListUseCase get() {
    // A new use case per call, each with the UserService its provider returns then.
    SportRankListUseCase instance = new SportRankListUseCase(userServiceProvider.get());
    // Injection follows construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SportRankListUseCase> create(MembersInjector<SportRankListUseCase> membersInjector, Provider<UserService> userServiceProvider) {
    return new SportRankListUseCase_Factory(membersInjector, userServiceProvider);
  }
}
