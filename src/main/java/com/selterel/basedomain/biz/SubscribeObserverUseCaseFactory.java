/*
 * Builds SubscribeObserverUseCase for Dagger from four providers plus a members injector. Each get
 * call asks every provider for a value, in constructor order: the subscribe use case, the check
 * use case, the login launcher, then the account cache. It passes all four to the constructor and
 * runs members injection only after the object exists. The static create method forwards the same
 * five arguments to the constructor unchanged. The factory keeps no built instance, so a get call
 * never returns an object from an earlier call.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.tga.data.cache.AccountCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscribeObserverUseCaseFactory implements Factory<SubscribeObserverUseCase> {
  private final MembersInjector<SubscribeObserverUseCase> membersInjector;

  private final Provider<SubscribeUseCase> subscribeUseCaseProvider;

  private final Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider;

  private final Provider<LoginLauncher> userLoginUseCaseProvider;

  private final Provider<AccountCache> accountCacheProvider;

  public SubscribeObserverUseCaseFactory(
      MembersInjector<SubscribeObserverUseCase> membersInjector,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider,
      Provider<LoginLauncher> userLoginUseCaseProvider,
      Provider<AccountCache> accountCacheProvider) {
    // Each pair checks an argument and then stores it. The checks run only when assertions are
    // enabled; otherwise a null provider is detected only when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert subscribeUseCaseProvider != null;
    this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    assert checkSubscribeUseCaseProvider != null;
    this.checkSubscribeUseCaseProvider = checkSubscribeUseCaseProvider;
    assert userLoginUseCaseProvider != null;
    this.userLoginUseCaseProvider = userLoginUseCaseProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public SubscribeObserverUseCase get() {
    // Whether each provider returns a new or a shared object depends on its own binding. The use
    // case keeps whatever it receives and passes the two use cases on to BasePresenter2.
    SubscribeObserverUseCase subscribeObserverUseCase =
        new SubscribeObserverUseCase(
            subscribeUseCaseProvider.get(),
            checkSubscribeUseCaseProvider.get(),
            userLoginUseCaseProvider.get(),
            accountCacheProvider.get());
    // Injection runs after the constructor, so injected members are not available while the
    // constructor is running.
    membersInjector.injectMembers(subscribeObserverUseCase);
    return subscribeObserverUseCase;
  }

  public static Factory<SubscribeObserverUseCase> create(
      MembersInjector<SubscribeObserverUseCase> membersInjector,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<CheckSubscribeUseCase> checkSubscribeUseCaseProvider,
      Provider<LoginLauncher> userLoginUseCaseProvider,
      Provider<AccountCache> accountCacheProvider) {
    // The argument order must match the constructor, because two of the providers are use cases
    // and a swap would fail to compile only if their types differ.
    return new SubscribeObserverUseCaseFactory(
        membersInjector,
        subscribeUseCaseProvider,
        checkSubscribeUseCaseProvider,
        userLoginUseCaseProvider,
        accountCacheProvider);
  }
}
