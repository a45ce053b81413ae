/*
 * Builds a new SearchRoomPresenter on every get(). Each call takes an ActivityDeps and a
 * SearchUseCase2 from their providers, constructs the presenter with them, and then runs the
 * members injector on the new instance. Nothing is cached between calls.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import com.selterel.basedomain.biz.search.SearchUseCase2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchRoomPresenterFactory implements Factory<SearchRoomPresenter> {
  private final MembersInjector<SearchRoomPresenter> membersInjector;

  private final Provider<ActivityDeps> pageControllerProvider;

  private final Provider<SearchUseCase2> searchUseCaseProvider;

  public SearchRoomPresenterFactory(
      MembersInjector<SearchRoomPresenter> membersInjector,
      Provider<ActivityDeps> pageControllerProvider,
      Provider<SearchUseCase2> searchUseCaseProvider) {
    // The asserts are checked only when assertions are enabled; with them off, a null provider
    // fails later, at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert pageControllerProvider != null;
    this.pageControllerProvider = pageControllerProvider;
    assert searchUseCaseProvider != null;
    this.searchUseCaseProvider = searchUseCaseProvider;
  }

  public static Factory<SearchRoomPresenter> create(
      MembersInjector<SearchRoomPresenter> membersInjector,
      Provider<ActivityDeps> pageControllerProvider,
      Provider<SearchUseCase2> searchUseCaseProvider) {
    return new SearchRoomPresenterFactory(
        membersInjector, pageControllerProvider, searchUseCaseProvider);
  }

  public SearchRoomPresenter createPresenter() {
    SearchRoomPresenter instance = new SearchRoomPresenter(pageControllerProvider.get(), searchUseCaseProvider.get());
    // Member injection runs after the constructor returns, so injected members are not yet set
    // while the constructor body runs.
    this.membersInjector.injectMembers(instance);
    return instance;
  }

  @Override
  public SearchRoomPresenter get() {
    return createPresenter();
  }
}
