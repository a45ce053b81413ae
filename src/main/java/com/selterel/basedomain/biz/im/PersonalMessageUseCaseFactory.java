/*
 * Builds a new PersonalMessageUseCase for Dagger on each get() call. It takes a HomeService from
 * the provider, constructs the use case with it, and then runs the members injector. No instance
 * is kept, so each call returns a separate use case.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalMessageUseCaseFactory implements Factory<PersonalMessageUseCase> {
  private final MembersInjector<PersonalMessageUseCase> membersInjector;

  private final Provider<HomeService> dataRepositoryProvider;

  public PersonalMessageUseCaseFactory(
      MembersInjector<PersonalMessageUseCase> membersInjector,
      Provider<HomeService> dataRepositoryProvider) {
    // The null checks are assert statements and are inactive unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public PersonalMessageUseCase get() {
    PersonalMessageUseCase instance = new PersonalMessageUseCase(dataRepositoryProvider.get());
    // Injection happens after construction, so the constructor sees only the service.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PersonalMessageUseCase> create(
      MembersInjector<PersonalMessageUseCase> membersInjector,
      Provider<HomeService> dataRepositoryProvider) {
    return new PersonalMessageUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
