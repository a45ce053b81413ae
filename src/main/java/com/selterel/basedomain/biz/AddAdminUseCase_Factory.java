/*
 * Builds AddAdminUseCase instances for Dagger. get() asks the provider for a UserService and
 * constructs the use case with it. It then runs member injection, so both constructor and field
 * injection are done before the instance is returned.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAdminUseCase_Factory implements Factory<AddAdminUseCase> {
  public AddAdminUseCase_Factory(MembersInjector<AddAdminUseCase> membersInjector,
                                           Provider<UserService> provider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  /**
   * No instance is cached; every call yields a new use case and a new provider lookup.
   */
  @Override
  public AddAdminUseCase get() {
    AddAdminUseCase instance = new AddAdminUseCase(provider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AddAdminUseCase> create(
          MembersInjector<AddAdminUseCase> membersInjector,
          Provider<UserService> provider) {
    return new AddAdminUseCase_Factory(membersInjector, provider);
  }

  private final MembersInjector<AddAdminUseCase> membersInjector;
  private final Provider<UserService> provider;
}
