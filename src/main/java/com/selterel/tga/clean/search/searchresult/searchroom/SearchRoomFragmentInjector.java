/*
 * Fills the injectable fields of a SearchRoomFragment. The parent-class injector runs first, then
 * presenter, imageLoader and helper are set from their providers in that order. The constructor
 * and the static create method only capture the four collaborators, and injectMembers hands
 * straight to injectFragment, so either entry point gives the same result.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.utils.common.ScreenUtil2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchRoomFragmentInjector implements MembersInjector<SearchRoomFragment> {
  private final MembersInjector<MvpListFragment<SearchBean, FragmentInjector, SearchRoomPresenter>>
      parentInjector;

  private final Provider<SearchRoomPresenter> presenterProvider;

  private final Provider<ScreenUtil2> loggerProvider;

  private final Provider<AppNavigator> navigatorProvider;

  public SearchRoomFragmentInjector(
      MembersInjector<MvpListFragment<SearchBean, FragmentInjector, SearchRoomPresenter>> parentInjector,
      Provider<SearchRoomPresenter> presenterProvider,
      Provider<ScreenUtil2> loggerProvider,
      Provider<AppNavigator> navigatorProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and fails later, at the first injection that calls it.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<SearchRoomFragment> create(
      MembersInjector<MvpListFragment<SearchBean, FragmentInjector, SearchRoomPresenter>> parentInjector,
      Provider<SearchRoomPresenter> presenterProvider,
      Provider<ScreenUtil2> loggerProvider,
      Provider<AppNavigator> navigatorProvider) {
    return new SearchRoomFragmentInjector(
        parentInjector, presenterProvider, loggerProvider, navigatorProvider);
  }

  public void injectFragment(SearchRoomFragment instance) {
    // A null fragment is rejected before any provider is asked for a value, so no provider's get()
    // runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields go first, so anything the base list fragment injects is already in place when
    // the subclass fields are written.
    this.parentInjector.injectMembers(instance);
    // Each injection asks the provider again; whether the same object comes back depends on how
    // that provider was bound.
    instance.presenter = presenterProvider.get();
    instance.imageLoader = loggerProvider.get();
    instance.helper = navigatorProvider.get();
  }

  @Override
  public void injectMembers(SearchRoomFragment instance) {
    injectFragment(instance);
  }
}
