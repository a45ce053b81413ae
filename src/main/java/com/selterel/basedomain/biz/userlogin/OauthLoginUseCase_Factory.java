package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.event.AccountEventHandler;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new OauthLoginUseCase on each get(), then injecting its members.
 */
public final class OauthLoginUseCase_Factory implements Factory<OauthLoginUseCase> {
  private final MembersInjector<OauthLoginUseCase> membersInjector;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<LocalStorageService> localStorageServiceProvider;
  private final Provider<AccountEventHandler> accountEventHandlerProvider;

  public OauthLoginUseCase_Factory(MembersInjector<OauthLoginUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<LocalStorageService> localStorageServiceProvider, Provider<AccountEventHandler> accountEventHandlerProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider is stored and
    // fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert localStorageServiceProvider != null;
    this.localStorageServiceProvider = localStorageServiceProvider;
    assert accountEventHandlerProvider != null;
    this.accountEventHandlerProvider = accountEventHandlerProvider;
  }

  @Override
  public OauthLoginUseCase get() {
    // A new instance on each get(). The three providers are asked again and passed in constructor
    // order.
    OauthLoginUseCase instance = new OauthLoginUseCase(userRepositoryProvider.get(), localStorageServiceProvider.get(), accountEventHandlerProvider.get());
    // Members are injected after construction, so the constructor sees no injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OauthLoginUseCase> create(MembersInjector<OauthLoginUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<LocalStorageService> localStorageServiceProvider, Provider<AccountEventHandler> accountEventHandlerProvider) {
    return new OauthLoginUseCase_Factory(membersInjector, userRepositoryProvider, localStorageServiceProvider, accountEventHandlerProvider);
  }
}
