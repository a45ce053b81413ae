package com.selterel.basedomain.biz.profile;

import com.selterel.basedomain.common.account.AccountStore;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UserProfileUseCase on each get(), then injecting its members.
 */
public final class UserProfileUseCase_Factory implements Factory<UserProfileUseCase> {
  private final MembersInjector<UserProfileUseCase> membersInjector;
  private final Provider<AccountStore> accountStoreProvider;

  /**
   * These asserts are skipped when assertions are off, and then a null provider only fails once
   * get() is called.
   */
  public UserProfileUseCase_Factory(MembersInjector<UserProfileUseCase> membersInjector, Provider<AccountStore> accountStoreProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public UserProfileUseCase get() {
    // A new UserProfileUseCase per get(), built around the provider's AccountStore, then
    // member-injected.
    UserProfileUseCase instance = new UserProfileUseCase(accountStoreProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserProfileUseCase> create(MembersInjector<UserProfileUseCase> membersInjector, Provider<AccountStore> accountStoreProvider) {
    return new UserProfileUseCase_Factory(membersInjector, accountStoreProvider);
  }
}
