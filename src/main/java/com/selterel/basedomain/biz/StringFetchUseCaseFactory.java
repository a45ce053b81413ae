/*
 * Supplies StringFetchUseCase to Dagger. The RawStringService from the provider goes into the
 * constructor, and the members injector then runs on the new object. Every get call builds a
 * separate instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.RawStringService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StringFetchUseCaseFactory implements Factory<StringFetchUseCase> {
  private final MembersInjector<StringFetchUseCase> membersInjector;

  private final Provider<RawStringService> repositoryProvider;

  public StringFetchUseCaseFactory(
      MembersInjector<StringFetchUseCase> membersInjector,
      Provider<RawStringService> repositoryProvider) {
    // These checks take effect only when assertions are enabled; otherwise nulls get through until
    // get uses them.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StringFetchUseCase get() {
    // The order matters: the constructor receives the repository first, and injected members are
    // set afterwards.
    StringFetchUseCase stringFetchUseCase = new StringFetchUseCase(repositoryProvider.get());
    membersInjector.injectMembers(stringFetchUseCase);
    return stringFetchUseCase;
  }

  public static Factory<StringFetchUseCase> create(
      MembersInjector<StringFetchUseCase> membersInjector,
      Provider<RawStringService> repositoryProvider) {
    return new StringFetchUseCaseFactory(membersInjector, repositoryProvider);
  }
}
