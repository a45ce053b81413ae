/*
 * Builds a new CommitIMSetUseCase for Dagger on each get() call. It takes an ImService from the
 * provider, passes it to the constructor, and then runs the members injector on the new object.
 * Nothing is cached, so every call returns a separate use case.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.common.ImService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommitIMSetUseCaseFactory implements Factory<CommitIMSetUseCase> {
  private final MembersInjector<CommitIMSetUseCase> membersInjector;

  private final Provider<ImService> dataRepositoryProvider;

  public CommitIMSetUseCaseFactory(
      MembersInjector<CommitIMSetUseCase> membersInjector,
      Provider<ImService> dataRepositoryProvider) {
    // These checks are Java assert statements, so they only run when assertions are enabled;
    // otherwise a null provider is stored and fails when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public CommitIMSetUseCase get() {
    CommitIMSetUseCase instance = new CommitIMSetUseCase(dataRepositoryProvider.get());
    // Members are injected only after the constructor returns, so the constructor cannot rely on
    // injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CommitIMSetUseCase> create(
      MembersInjector<CommitIMSetUseCase> membersInjector,
      Provider<ImService> dataRepositoryProvider) {
    return new CommitIMSetUseCaseFactory(membersInjector, dataRepositoryProvider);
  }
}
