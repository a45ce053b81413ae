/*
 * Fills the injectable fields of a SearchActivity from a set of providers. The parent injector
 * runs first, so fields declared in the MvpListActivity base are set before the activity's own
 * fields. Each of the five providers is then asked for one value per injection. Field and provider
 * names do not line up: utilProvider feeds imageLoader and searchUtilProvider feeds
 * loginNavigator.
 */
package com.selterel.tga.clean.search;

import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.ScreenUtil2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<MvpListActivity<Stream, ActivityInjector, SearchPresenter2>> parentInjector;
  private final Provider<SearchPresenter2> presenterProvider;
  private final Provider<DbUtils> dbUtilsProvider;
  private final Provider<ScreenUtil2> utilProvider;
  private final Provider<AccountCache> accountCacheProvider;
  private final Provider<AppNavigator> searchUtilProvider;

  public SearchActivityMembersInjector(
      MembersInjector<MvpListActivity<Stream, ActivityInjector, SearchPresenter2>> parentInjector, 
      Provider<SearchPresenter2> presenterProvider, 
      Provider<DbUtils> dbUtilsProvider, 
      Provider<ScreenUtil2> utilProvider, 
      Provider<AccountCache> accountCacheProvider, 
      Provider<AppNavigator> searchUtilProvider) {  
    // Java assertions run only when enabled. With them off, a null provider is stored here and
    // fails later at injection time.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
    assert searchUtilProvider != null;
    this.searchUtilProvider = searchUtilProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null target fails here, before the parent injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass fields below.
    parentInjector.injectMembers(instance);
    instance.searchPresenter = presenterProvider.get();
    instance.dbUtils = dbUtilsProvider.get();
    // The ScreenUtil2 value goes into the field named imageLoader.
    instance.imageLoader = utilProvider.get();
    instance.accountCache = accountCacheProvider.get();
    instance.loginNavigator = searchUtilProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, with the same non-null requirements on every
   * argument.
   */
  public static MembersInjector<SearchActivity> create(
      MembersInjector<MvpListActivity<Stream, ActivityInjector, SearchPresenter2>> parentInjector, 
      Provider<SearchPresenter2> presenterProvider, 
      Provider<DbUtils> dbUtilsProvider, 
      Provider<ScreenUtil2> utilProvider, 
      Provider<AccountCache> accountCacheProvider, 
      Provider<AppNavigator> searchUtilProvider) {
    return new SearchActivityMembersInjector(parentInjector, presenterProvider, dbUtilsProvider, utilProvider, accountCacheProvider, searchUtilProvider);  }

}
