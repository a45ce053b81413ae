/*
 * Dagger factory that exposes PollMsgRepository as UserInfoContract. get() fetches the repository
 * from its provider and passes it through MsgModule.provideMsgRepository, which returns it
 * unchanged. Whether repeated get() calls share one instance depends on the provider passed in.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.message.PollMsgRepository;
import com.selterel.basedomain.common.contract.UserInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MsgModuleRepositoryFactory implements Factory<UserInfoContract> {
  private final MsgModule module;

  private final Provider<PollMsgRepository> repositoryProvider;

  public MsgModuleRepositoryFactory(
      MsgModule module, Provider<PollMsgRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserInfoContract get() {
    UserInfoContract provided = module.provideMsgRepository(repositoryProvider.get());
    // Guards the non-null contract of the @Provides method with a NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserInfoContract> create(
      MsgModule module, Provider<PollMsgRepository> repositoryProvider) {
    return new MsgModuleRepositoryFactory(module, repositoryProvider);
  }
}
