/*
 * Supplies SportRankPresenter for Dagger: get builds it through the injectable constructor from
 * the activity dependencies and the two rank use cases, then runs the members injector on the new
 * instance. create is a static shortcut to the constructor.
 */
package com.selterel.tga.clean.sportsroom.rank;

import com.selterel.basedomain.biz.GetSportRankTopListUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRankTopListV2UseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SportRankPresenter_Factory implements Factory<SportRankPresenter> {
  private final MembersInjector<SportRankPresenter> membersInjector;

  private final Provider<ActivityDeps> repositoryProvider;

  private final Provider<GetSportRankTopListUseCase> rankUseCaseProvider;

  private final Provider<GetSportRankTopListV2UseCase> rankUseCaseV2Provider;

  public SportRankPresenter_Factory(MembersInjector<SportRankPresenter> membersInjector,
      Provider<ActivityDeps> repositoryProvider,
      Provider<GetSportRankTopListUseCase> rankUseCaseProvider,
      Provider<GetSportRankTopListV2UseCase> rankUseCaseV2Provider) {  
    // These asserts only run with Java assertions enabled; otherwise null providers are stored and
    // fail when get calls them.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert rankUseCaseProvider != null;
    this.rankUseCaseProvider = rankUseCaseProvider;
    assert rankUseCaseV2Provider != null;
    this.rankUseCaseV2Provider = rankUseCaseV2Provider;
  }

  @Override
  public SportRankPresenter get() {  
    // Each provider is asked again on every get, so each call yields a separate presenter.
    SportRankPresenter instance = new SportRankPresenter(
        repositoryProvider.get(), rankUseCaseProvider.get(), rankUseCaseV2Provider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SportRankPresenter> create(
      MembersInjector<SportRankPresenter> membersInjector,
      Provider<ActivityDeps> repositoryProvider,
      Provider<GetSportRankTopListUseCase> rankUseCaseProvider,
      Provider<GetSportRankTopListV2UseCase> rankUseCaseV2Provider) {  
    return new SportRankPresenter_Factory(
        membersInjector, repositoryProvider, rankUseCaseProvider, rankUseCaseV2Provider);
  }
}
