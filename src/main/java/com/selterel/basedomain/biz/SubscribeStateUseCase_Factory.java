package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.userlogin.AccountInfoUseCase;
import com.selterel.tga.data.cache.AccountCache;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SubscribeStateUseCase on each get(), then injecting its members.
 */
public final class SubscribeStateUseCase_Factory implements Factory<SubscribeStateUseCase> {
  private final MembersInjector<SubscribeStateUseCase> membersInjector;
  private final Provider<SubscribeUseCase> subscribeUseCaseProvider;
  private final Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider;
  private final Provider<AccountInfoUseCase> accountInfoUseCaseProvider;
  private final Provider<AccountCache> accountCacheProvider;

  public SubscribeStateUseCase_Factory(MembersInjector<SubscribeStateUseCase> membersInjector, Provider<SubscribeUseCase> subscribeUseCaseProvider, Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider, Provider<AccountInfoUseCase> accountInfoUseCaseProvider, Provider<AccountCache> accountCacheProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert subscribeUseCaseProvider != null;
    this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    assert checkSubscribeUseCaseProvider != null;
    this.checkSubscribeUseCaseProvider = checkSubscribeUseCaseProvider;
    assert accountInfoUseCaseProvider != null;
    this.accountInfoUseCaseProvider = accountInfoUseCaseProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public SubscribeStateUseCase get() {
    SubscribeStateUseCase instance = new SubscribeStateUseCase(subscribeUseCaseProvider.get(), checkSubscribeUseCaseProvider.get(), accountInfoUseCaseProvider.get(), accountCacheProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SubscribeStateUseCase> create(MembersInjector<SubscribeStateUseCase> membersInjector, Provider<SubscribeUseCase> subscribeUseCaseProvider, Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider, Provider<AccountInfoUseCase> accountInfoUseCaseProvider, Provider<AccountCache> accountCacheProvider) {
    return new SubscribeStateUseCase_Factory(membersInjector, subscribeUseCaseProvider, checkSubscribeUseCaseProvider, accountInfoUseCaseProvider, accountCacheProvider);
  }
}
