/*
 * Dagger factory for UserCardPresenter. get builds the presenter from fresh provider values in
 * constructor order, then runs the members injector on it before returning it. create is the
 * static way to build the factory. Each get call returns a new presenter, so whether its
 * dependencies are shared depends on each provider's scope.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.biz.AddAdminUseCase;
import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.DeleteAdminUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.KickOutUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserCardPresenterFactory implements Factory<UserCardPresenter> {
  /**
   * Runs after construction, for any members of the presenter or its base types that are marked
   * for injection.
   */
  private final MembersInjector<UserCardPresenter> membersInjector;

  private final Provider<ActivityDeps> clientProvider;

  /**
   * Provides the domain card presenter, which the presenter stores as its card use case.
   */
  private final Provider<com.selterel.basedomain.biz.usercard.UserCardPresenter> userCardUseCaseProvider;

  private final Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;

  private final Provider<SubscribeUseCase> subscribeUseCaseProvider;

  private final Provider<AddAdminUseCase> addAdminUseCaseProvider;

  private final Provider<DeleteAdminUseCase> deleteAdminUseCaseProvider;

  private final Provider<BlockUseCase> blockUseCaseProvider;

  private final Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCaseProvider;

  private final Provider<KickOutUseCase> kickOutUseCaseProvider;

  public UserCardPresenterFactory(
      MembersInjector<UserCardPresenter> membersInjector,
      Provider<ActivityDeps> clientProvider,
      Provider<com.selterel.basedomain.biz.usercard.UserCardPresenter> userCardUseCaseProvider,
      Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<AddAdminUseCase> addAdminUseCaseProvider,
      Provider<DeleteAdminUseCase> deleteAdminUseCaseProvider,
      Provider<BlockUseCase> blockUseCaseProvider,
      Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCaseProvider,
      Provider<KickOutUseCase> kickOutUseCaseProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert userCardUseCaseProvider != null;
    this.userCardUseCaseProvider = userCardUseCaseProvider;
    assert unSubscribeUseCaseProvider != null;
    this.unSubscribeUseCaseProvider = unSubscribeUseCaseProvider;
    assert subscribeUseCaseProvider != null;
    this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    assert addAdminUseCaseProvider != null;
    this.addAdminUseCaseProvider = addAdminUseCaseProvider;
    assert deleteAdminUseCaseProvider != null;
    this.deleteAdminUseCaseProvider = deleteAdminUseCaseProvider;
    assert blockUseCaseProvider != null;
    this.blockUseCaseProvider = blockUseCaseProvider;
    assert deleteBlockedUserUseCaseProvider != null;
    this.deleteBlockedUserUseCaseProvider = deleteBlockedUserUseCaseProvider;
    assert kickOutUseCaseProvider != null;
    this.kickOutUseCaseProvider = kickOutUseCaseProvider;
  }

  public static Factory<UserCardPresenter> create(
      MembersInjector<UserCardPresenter> membersInjector,
      Provider<ActivityDeps> clientProvider,
      Provider<com.selterel.basedomain.biz.usercard.UserCardPresenter> userCardUseCaseProvider,
      Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<AddAdminUseCase> addAdminUseCaseProvider,
      Provider<DeleteAdminUseCase> deleteAdminUseCaseProvider,
      Provider<BlockUseCase> blockUseCaseProvider,
      Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCaseProvider,
      Provider<KickOutUseCase> kickOutUseCaseProvider) {
    return new UserCardPresenterFactory(
        membersInjector,clientProvider,
        userCardUseCaseProvider,
        unSubscribeUseCaseProvider,
        subscribeUseCaseProvider,
        addAdminUseCaseProvider,
        deleteAdminUseCaseProvider,
        blockUseCaseProvider,
        deleteBlockedUserUseCaseProvider,
        kickOutUseCaseProvider);
  }

  @Override
  public UserCardPresenter get() {
    // The arguments follow the constructor order: dependencies, card presenter, unsubscribe,
    // subscribe, add admin, delete admin, block, delete block, kick out. All nine types differ, so
    // a misordered argument fails to compile.
    UserCardPresenter instance = new UserCardPresenter(clientProvider.get(),userCardUseCaseProvider.get(),
                                   unSubscribeUseCaseProvider.get(),
                                   subscribeUseCaseProvider.get(),
                                   addAdminUseCaseProvider.get(),
                                   deleteAdminUseCaseProvider.get(),
                                   blockUseCaseProvider.get(),
                                   deleteBlockedUserUseCaseProvider.get(),
                                   kickOutUseCaseProvider.get());

    // Member injection happens after the constructor returns, so injected members are not yet set
    // while the constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
