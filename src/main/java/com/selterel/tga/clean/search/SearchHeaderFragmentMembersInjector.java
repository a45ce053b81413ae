/*
 * Sets SearchHeaderFragment's presenter and dbUtils fields from providers, after the MvpFragment
 * parent injector has filled the base-class fields. The providers are asked again on each
 * injection, so their scoping decides whether fragments share a presenter.
 */
package com.selterel.tga.clean.search;

import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.component.FragmentInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHeaderFragmentMembersInjector implements MembersInjector<SearchHeaderFragment> {
  private final MembersInjector<MvpFragment<FragmentInjector, SearchPresenter>> parentInjector;
  private final Provider<SearchPresenter> presenterProvider;
  private final Provider<DbUtils> dbUtilsProvider;

  public SearchHeaderFragmentMembersInjector(
      MembersInjector<MvpFragment<FragmentInjector, SearchPresenter>> parentInjector, 
      Provider<SearchPresenter> presenterProvider, 
      Provider<DbUtils> dbUtilsProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, during injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public void injectMembers(SearchHeaderFragment instance) {
    // A null fragment throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.dbUtils = dbUtilsProvider.get();
  }

  /**
   * Static shortcut for the constructor, with the same non-null requirements.
   */
  public static MembersInjector<SearchHeaderFragment> create(
      MembersInjector<MvpFragment<FragmentInjector, SearchPresenter>> parentInjector, 
      Provider<SearchPresenter> presenterProvider, 
      Provider<DbUtils> dbUtilsProvider) {
    return new SearchHeaderFragmentMembersInjector(parentInjector, presenterProvider, dbUtilsProvider);  }

}
