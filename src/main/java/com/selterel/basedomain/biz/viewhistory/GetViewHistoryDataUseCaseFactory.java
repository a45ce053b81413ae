/*
 * Dagger factory that assembles GetViewHistoryDataUseCase from five collaborators: a
 * LocalStorageService, a UserService, an AnchorEarningService, a LoadViewHistoryUseCase and an
 * OauthLoginUseCase. Each get() reads every provider once, calls the use case's constructor in
 * that order and then runs member injection. create only forwards its arguments to the
 * constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetViewHistoryDataUseCaseFactory implements Factory<GetViewHistoryDataUseCase> {
  private final MembersInjector<GetViewHistoryDataUseCase> membersInjector;

  /**
   * The field names do not match their types: this one yields LocalStorageService,
   * repositoryProvider yields UserService and viewHistoryRepositoryProvider yields
   * AnchorEarningService.
   */
  private final Provider<LocalStorageService> userRepositoryProvider;

  private final Provider<UserService> repositoryProvider;

  private final Provider<AnchorEarningService> viewHistoryRepositoryProvider;

  private final Provider<LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider;

  private final Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;

  public GetViewHistoryDataUseCaseFactory(
      MembersInjector<GetViewHistoryDataUseCase> membersInjector,
      Provider<LocalStorageService> userRepositoryProvider,
      Provider<UserService> repositoryProvider,
      Provider<AnchorEarningService> viewHistoryRepositoryProvider,
      Provider<LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider,
      Provider<OauthLoginUseCase> oauthLoginUseCaseProvider) {
    // Null checks are asserts and therefore inactive unless assertions are enabled; only then is a
    // null provider caught here rather than at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert viewHistoryRepositoryProvider != null;
    this.viewHistoryRepositoryProvider = viewHistoryRepositoryProvider;
    assert loadViewHistoryUseCaseProvider != null;
    this.loadViewHistoryUseCaseProvider = loadViewHistoryUseCaseProvider;
    assert oauthLoginUseCaseProvider != null;
    this.oauthLoginUseCaseProvider = oauthLoginUseCaseProvider;
  }

  @Override
  public GetViewHistoryDataUseCase get() {
    // Positional order matters and must track any change to the constructor's parameter list.
    // Asking loadViewHistoryUseCaseProvider may itself construct a LoadViewHistoryUseCase with its
    // own ServiceContext and DbUtils.
    GetViewHistoryDataUseCase instance =
        new GetViewHistoryDataUseCase(
            userRepositoryProvider.get(),
            repositoryProvider.get(),
            viewHistoryRepositoryProvider.get(),
            loadViewHistoryUseCaseProvider.get(),
            oauthLoginUseCaseProvider.get());
    // Injection runs after construction, so injected members are set on the fully built use case.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GetViewHistoryDataUseCase> create(
      MembersInjector<GetViewHistoryDataUseCase> membersInjector,
      Provider<LocalStorageService> userRepositoryProvider,
      Provider<UserService> repositoryProvider,
      Provider<AnchorEarningService> viewHistoryRepositoryProvider,
      Provider<LoadViewHistoryUseCase> loadViewHistoryUseCaseProvider,
      Provider<OauthLoginUseCase> oauthLoginUseCaseProvider) {
    return new GetViewHistoryDataUseCaseFactory(
        membersInjector,
        userRepositoryProvider,
        repositoryProvider,
        viewHistoryRepositoryProvider,
        loadViewHistoryUseCaseProvider,
        oauthLoginUseCaseProvider);
  }
}
