/*
 * Dagger member injector for HostPresenter: it runs the injector for the BasePresenter2 fields and
 * then sets loginNavigator from its provider. injectMembers accepts Object and casts, so a
 * non-HostPresenter argument throws ClassCastException.
 */
package com.selterel.tga.clean.liveroom.host;

import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HostPresenter_MembersInjector implements MembersInjector {
    private final MembersInjector<BasePresenter2<IHostView>> membersInjector;
    private final Provider<AppNavigator> loginNavigatorProvider;

    public HostPresenter_MembersInjector(MembersInjector<BasePresenter2<IHostView>> membersInjector, Provider<AppNavigator> loginNavigatorProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert loginNavigatorProvider != null;
        this.loginNavigatorProvider = loginNavigatorProvider;
    }

    public static MembersInjector<HostPresenter> create(MembersInjector<BasePresenter2<IHostView>> membersInjector, Provider<AppNavigator> loginNavigatorProvider) {
        return new HostPresenter_MembersInjector(membersInjector, loginNavigatorProvider);
    }

    /**
     * Base members are injected first; a null instance throws NullPointerException before any
     * provider is read.
     */
    public void injectFields(HostPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.membersInjector.injectMembers(instance);
        // This is the navigator that isLogin uses to open the login screen.
        instance.loginNavigator = this.loginNavigatorProvider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        injectFields((HostPresenter) instance);
    }
}
