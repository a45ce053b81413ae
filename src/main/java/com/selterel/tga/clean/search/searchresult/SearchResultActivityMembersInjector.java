/*
 * Dagger members injector for SearchResultActivity: injectMembers first lets the base-class
 * injector fill MvpStatusActivity's fields, then sets presenter and dbUtils from their providers.
 * create and the constructor only store the three collaborators.
 */
package com.selterel.tga.clean.search.searchresult;

import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.activity.MvpStatusActivity;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivityMembersInjector implements MembersInjector<SearchResultActivity> {
    private final MembersInjector<MvpStatusActivity<ActivityInjector, SearchResultPresenter>>
            membersInjector;
    private final Provider<SearchResultPresenter> presenterProvider;
    private final Provider<DbUtils> dbUtilsProvider;

    public SearchResultActivityMembersInjector(
            MembersInjector<MvpStatusActivity<ActivityInjector, SearchResultPresenter>>
                    membersInjector,
            Provider<SearchResultPresenter> presenterProvider,
            Provider<DbUtils> dbUtilsProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument fails
        // later, when injectMembers uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
    }

    public static MembersInjector<SearchResultActivity> create(
            MembersInjector<MvpStatusActivity<ActivityInjector, SearchResultPresenter>>
                    membersInjector,
            Provider<SearchResultPresenter> presenterProvider,
            Provider<DbUtils> dbUtilsProvider) {
        return new SearchResultActivityMembersInjector(
                membersInjector, presenterProvider, dbUtilsProvider);
    }

    @Override
    public void injectMembers(SearchResultActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Each call asks the providers again, so whether instances are shared depends on the
        // providers' scope.
        instance.presenter = presenterProvider.get();
        instance.dbUtils = dbUtilsProvider.get();
    }
}
