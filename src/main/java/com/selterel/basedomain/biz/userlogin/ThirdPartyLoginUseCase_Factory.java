package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedata.repository.UserRepository;
import com.selterel.basedomain.biz.GetSelterelUidUseCase;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new ThirdPartyLoginUseCase on each get(), then injecting its members.
 */
public final class ThirdPartyLoginUseCase_Factory implements Factory<ThirdPartyLoginUseCase> {
  private final MembersInjector<ThirdPartyLoginUseCase> membersInjector;
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider;
  private final Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;

  public ThirdPartyLoginUseCase_Factory(MembersInjector<ThirdPartyLoginUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider, Provider<OauthLoginUseCase> oauthLoginUseCaseProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider is stored and
    // fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert getSelterelUidUseCaseProvider != null;
    this.getSelterelUidUseCaseProvider = getSelterelUidUseCaseProvider;
    assert oauthLoginUseCaseProvider != null;
    this.oauthLoginUseCaseProvider = oauthLoginUseCaseProvider;
  }

  @Override
  public ThirdPartyLoginUseCase get() {
    // A new instance on each get(). Every provider, including the OauthLoginUseCase one, is asked
    // again.
    ThirdPartyLoginUseCase instance = new ThirdPartyLoginUseCase(userRepositoryProvider.get(), getSelterelUidUseCaseProvider.get(), oauthLoginUseCaseProvider.get());
    // Members are injected after construction, so the constructor sees no injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ThirdPartyLoginUseCase> create(MembersInjector<ThirdPartyLoginUseCase> membersInjector, Provider<UserRepository> userRepositoryProvider, Provider<GetSelterelUidUseCase> getSelterelUidUseCaseProvider, Provider<OauthLoginUseCase> oauthLoginUseCaseProvider) {
    return new ThirdPartyLoginUseCase_Factory(membersInjector, userRepositoryProvider, getSelterelUidUseCaseProvider, oauthLoginUseCaseProvider);
  }
}
