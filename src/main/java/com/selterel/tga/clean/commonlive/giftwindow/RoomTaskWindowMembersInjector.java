/*
 * Fills the injectable fields of an existing RoomTaskWindow. It first injects everything its
 * DaggerFrameLayout supertype declares through the delegated injector, then sets presenter and
 * loginHelper from their providers. The providers are asked again on every call, so whether two
 * windows share a presenter depends on what presenterProvider returns.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomTaskWindowMembersInjector implements MembersInjector<RoomTaskWindow> {
    private final MembersInjector<DaggerFrameLayout<ViewInjector, RoomTaskPresenter.RoomTaskWindowView, RoomTaskPresenter>>
            membersInjector;

    private final Provider<RoomTaskPresenter> presenterProvider;

    private final Provider<AppNavigator> settingsProvider;

    public RoomTaskWindowMembersInjector(
            MembersInjector<DaggerFrameLayout<ViewInjector, RoomTaskPresenter.RoomTaskWindowView, RoomTaskPresenter>>
                    membersInjector,
            Provider<RoomTaskPresenter> presenterProvider,
            Provider<AppNavigator> settingsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(RoomTaskWindow instance) {
        // A null window is rejected with a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members go in first, so the window's own fields are set on top of a fully
        // injected base.
        membersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        // loginHelper receives the AppNavigator supplied by settingsProvider.
        instance.loginHelper = settingsProvider.get();
    }

    public static MembersInjector<RoomTaskWindow> create(
            MembersInjector<DaggerFrameLayout<ViewInjector, RoomTaskPresenter.RoomTaskWindowView, RoomTaskPresenter>>
                    membersInjector,
            Provider<RoomTaskPresenter> presenterProvider,
            Provider<AppNavigator> settingsProvider) {
        return new RoomTaskWindowMembersInjector(membersInjector, presenterProvider, settingsProvider);
    }
}
