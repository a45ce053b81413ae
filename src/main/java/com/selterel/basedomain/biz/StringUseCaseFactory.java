/*
 * Dagger factory for StringUseCase, built from a HomeService. Each get call takes the service from
 * the provider, constructs the use case, and then applies members injection. create is a static
 * alias for the constructor.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.HomeService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StringUseCaseFactory implements Factory<StringUseCase> {
  private final MembersInjector<StringUseCase> membersInjector;

  private final Provider<HomeService> repositoryProvider;

  public StringUseCaseFactory(
      MembersInjector<StringUseCase> membersInjector, Provider<HomeService> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StringUseCase get() {
    // A separate use case for each call; the factory holds only the provider and the injector.
    StringUseCase stringUseCase = new StringUseCase(repositoryProvider.get());
    membersInjector.injectMembers(stringUseCase);
    return stringUseCase;
  }

  public static Factory<StringUseCase> create(
      MembersInjector<StringUseCase> membersInjector, Provider<HomeService> repositoryProvider) {
    return new StringUseCaseFactory(membersInjector, repositoryProvider);
  }
}
