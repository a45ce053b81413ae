/*
 * Builds DelViewHistoryUseCase instances for Dagger. The constructor stores six providers. Each
 * get() pulls one value from each of the five dependency providers, passes them to the use case's
 * constructor, then runs the members injector on the finished object. The static create method
 * only forwards its arguments to the constructor.
 */
package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DelViewHistoryUseCaseFactory implements Factory<DelViewHistoryUseCase> {
  private final MembersInjector<DelViewHistoryUseCase> membersInjector;

  /**
   * Despite its name, this provider supplies the LocalStorageService that becomes the use case's
   * first constructor argument, while repositoryProvider below supplies the UserService.
   */
  private final Provider<LocalStorageService> userRepositoryProvider;

  private final Provider<OauthLoginUseCase> oauthLoginUseCaseProvider;

  private final Provider<UserService> repositoryProvider;

  private final Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider;

  private final Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider;

  public DelViewHistoryUseCaseFactory(
      MembersInjector<DelViewHistoryUseCase> membersInjector,
      Provider<LocalStorageService> userRepositoryProvider,
      Provider<OauthLoginUseCase> oauthLoginUseCaseProvider,
      Provider<UserService> repositoryProvider,
      Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider,
      Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider) {
    // These asserts run only when the JVM has assertions enabled. Without that, a null provider is
    // stored silently and the failure shows up later as a NullPointerException inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert oauthLoginUseCaseProvider != null;
    this.oauthLoginUseCaseProvider = oauthLoginUseCaseProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert deleteSingleVhUseCaseProvider != null;
    this.deleteSingleVhUseCaseProvider = deleteSingleVhUseCaseProvider;
    assert deleteAllVhUseCaseProvider != null;
    this.deleteAllVhUseCaseProvider = deleteAllVhUseCaseProvider;
  }

  @Override
  public DelViewHistoryUseCase get() {
    // Arguments are passed by position, so their order must follow DelViewHistoryUseCase's
    // constructor: local storage, login use case, user service, then the single-delete and
    // delete-all use cases, which their own providers may build fresh on every call.
    DelViewHistoryUseCase instance =
        new DelViewHistoryUseCase(
            userRepositoryProvider.get(),
            oauthLoginUseCaseProvider.get(),
            repositoryProvider.get(),
            deleteSingleVhUseCaseProvider.get(),
            deleteAllVhUseCaseProvider.get());
    // Member injection runs after construction, so injected fields or methods see a fully built
    // object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DelViewHistoryUseCase> create(
      MembersInjector<DelViewHistoryUseCase> membersInjector,
      Provider<LocalStorageService> userRepositoryProvider,
      Provider<OauthLoginUseCase> oauthLoginUseCaseProvider,
      Provider<UserService> repositoryProvider,
      Provider<DeleteSingleVhUseCase> deleteSingleVhUseCaseProvider,
      Provider<DeleteAllVhUseCase> deleteAllVhUseCaseProvider) {
    return new DelViewHistoryUseCaseFactory(
        membersInjector,
        userRepositoryProvider,
        oauthLoginUseCaseProvider,
        repositoryProvider,
        deleteSingleVhUseCaseProvider,
        deleteAllVhUseCaseProvider);
  }
}
