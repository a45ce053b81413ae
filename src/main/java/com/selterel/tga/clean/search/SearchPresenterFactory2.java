/*
 * Builds SearchPresenter2 instances for dependency injection. Each get() call pulls one value from
 * every provider, passes them to the constructor in its parameter order, and then runs the members
 * injector on the new instance. The providers are stored once at construction and shared by all
 * get() calls, and create is a static shortcut to the constructor.
 */
package com.selterel.tga.clean.search;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetStreamInfoUseCase;
import com.selterel.basedomain.biz.HomeStreamUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory2 implements Factory<SearchPresenter2> {
  /**
   * Runs in get() after construction, so injected fields are set only once the constructor has
   * finished.
   */
  private final MembersInjector<SearchPresenter2> membersInjector;
  private final Provider<ActivityDeps> viewProvider;

  private final Provider<SubscribeUseCase> subscribeUseCaseProvider;

  private final Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider;

  private final Provider<GetSearchAssociationalWordsUseCase> searchWordsUseCaseProvider;

  private final Provider<HomeStreamUseCase> homeStreamUseCaseProvider;

  private final Provider<GetRoomStatusUseCase> roomStatusUseCaseProvider;

  private final Provider<GetStreamInfoUseCase> streamInfoUseCaseProvider;

  public SearchPresenterFactory2(
      MembersInjector<SearchPresenter2> membersInjector,
      Provider<ActivityDeps> viewProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider,
      Provider<GetSearchAssociationalWordsUseCase> searchWordsUseCaseProvider,
      Provider<HomeStreamUseCase> homeStreamUseCaseProvider,
      Provider<GetRoomStatusUseCase> roomStatusUseCaseProvider,
      Provider<GetStreamInfoUseCase> streamInfoUseCaseProvider1) {
    // These asserts run only when assertions are enabled in the JVM; otherwise a null provider is
    // stored and fails with a NullPointerException when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert subscribeUseCaseProvider != null;
    this.subscribeUseCaseProvider = subscribeUseCaseProvider;
    assert unSubscribeUseCaseProvider != null;
    this.unSubscribeUseCaseProvider = unSubscribeUseCaseProvider;
    assert searchWordsUseCaseProvider != null;
    this.searchWordsUseCaseProvider = searchWordsUseCaseProvider;
    assert homeStreamUseCaseProvider != null;
    this.homeStreamUseCaseProvider = homeStreamUseCaseProvider;
    assert roomStatusUseCaseProvider != null;
    this.roomStatusUseCaseProvider = roomStatusUseCaseProvider;
    assert streamInfoUseCaseProvider1 != null;
    this.streamInfoUseCaseProvider = streamInfoUseCaseProvider1;
  }

  @Override
  public SearchPresenter2 get() {
    // A new presenter is built on every call, and nothing is cached here. The argument order
    // follows SearchPresenter2's constructor, and because each argument has a distinct type, a
    // mismatch would not compile.
    SearchPresenter2 instance =
        new SearchPresenter2(
            viewProvider.get(),
            subscribeUseCaseProvider.get(),
            unSubscribeUseCaseProvider.get(),
            searchWordsUseCaseProvider.get(),
            homeStreamUseCaseProvider.get(),
            roomStatusUseCaseProvider.get(),
            streamInfoUseCaseProvider.get());
    // Injection happens before the instance is returned, so callers never see a presenter whose
    // members are unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Takes the same arguments as the constructor and returns the new factory typed as
   * Factory<SearchPresenter2>.
   */
  public static Factory<SearchPresenter2> create(
      MembersInjector<SearchPresenter2> membersInjector,
      Provider<ActivityDeps> viewProvider,
      Provider<SubscribeUseCase> subscribeUseCaseProvider,
      Provider<UnSubscribeUseCase> unSubscribeUseCaseProvider,
      Provider<GetSearchAssociationalWordsUseCase> searchWordsUseCaseProvider,
      Provider<HomeStreamUseCase> homeStreamUseCaseProvider,
      Provider<GetRoomStatusUseCase> roomStatusUseCaseProvider,
      Provider<GetStreamInfoUseCase> streamInfoUseCaseProvider1) {
    return new SearchPresenterFactory2(
        membersInjector,
        viewProvider,
        subscribeUseCaseProvider,
        unSubscribeUseCaseProvider,
        searchWordsUseCaseProvider,
        homeStreamUseCaseProvider,
        roomStatusUseCaseProvider,
        streamInfoUseCaseProvider1);
  }
}
