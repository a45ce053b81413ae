/*
 * Fills the injectable members of a SportsLiveRoomActivity in two stages. The BaseLiveActivity
 * injector first sets the base class's members, and then the activity's presenter field is
 * assigned from a SportsRoomPresenter provider. create and the constructor only store these two
 * collaborators, and injectMembers forwards to injectActivity, which does the work.
 */
package com.selterel.tga.clean.sportsroom;

import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;

import dagger.MembersInjector;

public final class SportsLiveRoomMembersInjector implements MembersInjector<SportsLiveRoomActivity> {
    private final MembersInjector<BaseLiveActivity<SportsLiveRoomComponent, SportsRoomPresenter>> baseInjector;
    private final javax.inject.Provider<SportsRoomPresenter> presenterProvider;

    public SportsLiveRoomMembersInjector(
            MembersInjector<BaseLiveActivity<SportsLiveRoomComponent, SportsRoomPresenter>> baseInjector,
            javax.inject.Provider<SportsRoomPresenter> presenterProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SportsLiveRoomActivity> create(
            MembersInjector<BaseLiveActivity<SportsLiveRoomComponent, SportsRoomPresenter>> baseInjector,
            javax.inject.Provider<SportsRoomPresenter> presenterProvider) {
        return new SportsLiveRoomMembersInjector(baseInjector, presenterProvider);
    }

    @Override
    public void injectMembers(SportsLiveRoomActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(SportsLiveRoomActivity activity) {
        // A null activity is rejected before either stage runs, so no partial injection takes
        // place.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(activity);
        // This runs after the base injection, so it is the last write to presenter. The field is
        // assigned directly, so it must stay visible to this package.
        activity.presenter = presenterProvider.get();
    }
}
