/*
 * Builds RelationPresenter instances for the dependency graph. get() pulls one value from each of
 * the five providers and passes them to the constructor in its parameter order: deps, stars, fans,
 * subscribe, unsubscribe. It then runs the members injector on the new presenter before returning
 * it. create is a static shortcut for the constructor.
 */
package com.selterel.tga.clean.userspace.relation;

import com.selterel.basedomain.biz.CheckFansUseCase;
import com.selterel.basedomain.biz.CheckStarsUserCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RelationPresenter_Factory implements Factory<RelationPresenter> {
  private final MembersInjector<RelationPresenter> membersInjector;
  private final Provider<ActivityDeps> repositoryProvider;
  private final Provider<CheckStarsUserCase> checkStarsUseCaseProvider;
  private final Provider<CheckFansUseCase> checkFansUseCaseProvider;
  private final Provider<SubscribeUseCase> subscribeUseCaseProvider;
  private final Provider<UnSubscribeUseCase> unsubscribeUseCaseProvider;

  public RelationPresenter_Factory(
      MembersInjector<RelationPresenter> membersInjector,
      Provider<ActivityDeps> repositoryProvider,
      Provider<CheckStarsUserCase> checkStarsUseCaseProvider,
      Provider<CheckFansUseCase> checkFansUseCaseProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<UnSubscribeUseCase> unsubscribeUseCaseProvider) {
    // These null checks run only when assertions are enabled; otherwise a null is stored and fails
    // later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert checkStarsUseCaseProvider != null;
    this.checkStarsUseCaseProvider = checkStarsUseCaseProvider;
    assert checkFansUseCaseProvider != null;
    this.checkFansUseCaseProvider = checkFansUseCaseProvider;
    assert subscribeUseCaseProvider != null;
    this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    assert unsubscribeUseCaseProvider != null;
    this.unsubscribeUseCaseProvider = unsubscribeUseCaseProvider;
  }

  @Override
  public RelationPresenter get() {
    // Every call builds a new presenter and asks each provider again, so whether use cases are
    // shared between presenters depends on the providers' bindings.
    RelationPresenter instance =
        new RelationPresenter(
            repositoryProvider.get(),
            checkStarsUseCaseProvider.get(),
            checkFansUseCaseProvider.get(),
            subscribeUseCaseProvider.get(),
            unsubscribeUseCaseProvider.get());
    // Member injection runs on the fully constructed presenter, after the constructor has stored
    // the use cases.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same arguments.
   */
  public static Factory<RelationPresenter> create(
      MembersInjector<RelationPresenter> membersInjector,
      Provider<ActivityDeps> repositoryProvider,
      Provider<CheckStarsUserCase> checkStarsUseCaseProvider,
      Provider<CheckFansUseCase> checkFansUseCaseProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<UnSubscribeUseCase> unsubscribeUseCaseProvider) {
    return new RelationPresenter_Factory(
        membersInjector,
        repositoryProvider,
        checkStarsUseCaseProvider,
        checkFansUseCaseProvider,
        subscribeUseCaseProvider,
        unsubscribeUseCaseProvider);
  }
}
