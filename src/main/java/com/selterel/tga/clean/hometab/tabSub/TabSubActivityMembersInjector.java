/*
 * Supplies dependencies to a TabSubActivity for a dependency-injection framework. The framework
 * builds one instance from a members injector for the MvpListActivity base class and four
 * providers, usually through create(). injectMembers then runs the base-class injector first.
 * After that, it fills the activity's accountPresenter, accountCache, screenUtil and presenter
 * fields from those providers.
 */
package com.selterel.tga.clean.hometab.tabSub;

import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.common.ScreenUtil2;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TabSubActivityMembersInjector implements MembersInjector<TabSubActivity> {
    /**
     * Injects the fields declared in the MvpListActivity base type, before this class sets its
     * own.
     */
    private final MembersInjector<MvpListActivity<Stream, ActivityInjector, SubscribeTabPresenter>> membersInjector;
    /**
     * Its AppNavigator value is stored in the activity's accountPresenter field.
     */
    private final Provider<AppNavigator> sourceProvider;
    private final Provider<AccountCache> accountCacheProvider;
    /**
     * Its ScreenUtil2 value goes into the activity's screenUtil field.
     */
    private final Provider<ScreenUtil2> settingsProvider;
    private final Provider<SubscribeTabPresenter> presenterProvider;

    public TabSubActivityMembersInjector(MembersInjector<MvpListActivity<Stream, ActivityInjector, SubscribeTabPresenter>> membersInjector, Provider<AppNavigator> sourceProvider, Provider<AccountCache> accountCacheProvider, Provider<ScreenUtil2> settingsProvider, Provider<SubscribeTabPresenter> presenterProvider) {
        // Null checks run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails later inside injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert sourceProvider != null;
        this.sourceProvider = sourceProvider;
        assert accountCacheProvider != null;
        this.accountCacheProvider = accountCacheProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(TabSubActivity instance) {
        // A null activity is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.membersInjector.injectMembers(instance);
            // Each provider's get() is called again on every injection, so whether activities
            // share instances depends on how those providers are scoped.
            instance.accountPresenter = this.sourceProvider.get();
            instance.accountCache = this.accountCacheProvider.get();
            instance.screenUtil = this.settingsProvider.get();
            instance.presenter = this.presenterProvider.get();
        }
    }

    /**
     * Static factory that passes its five arguments straight to the constructor.
     */
    public static MembersInjector<TabSubActivity> create(MembersInjector<MvpListActivity<Stream, ActivityInjector, SubscribeTabPresenter>> membersInjector, Provider<AppNavigator> sourceProvider, Provider<AccountCache> accountCacheProvider, Provider<ScreenUtil2> settingsProvider, Provider<SubscribeTabPresenter> presenterProvider) {
        return new TabSubActivityMembersInjector(membersInjector, sourceProvider, accountCacheProvider, settingsProvider, presenterProvider);
    }
}
