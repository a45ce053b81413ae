/*
 * Fills SportsRoomPresenter's injected members for dagger: base class members first, then
 * navigator and roomManager, then the @Inject method initSportRoom. initSportRoom calls into
 * roomManager, so it has to be called last.
 */
package com.selterel.tga.clean.sportsroom;

import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SportsRoomPresenter_MembersInjector
    implements MembersInjector<SportsRoomPresenter> {
  private final MembersInjector<BasePresenter2<SportsRoomLiveView>> membersInjector;
  private final Provider<AppNavigator> navigatorProvider;
  private final Provider<SportRoomPresenter> roomManagerProvider;

  public SportsRoomPresenter_MembersInjector(
      MembersInjector<BasePresenter2<SportsRoomLiveView>> membersInjector,
      Provider<AppNavigator> navigatorProvider,
      Provider<SportRoomPresenter> roomManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert roomManagerProvider != null;
    this.roomManagerProvider = roomManagerProvider;
  }

  @Override
  public void injectMembers(SportsRoomPresenter instance) {
    // A null instance fails at once with NullPointerException, and nothing is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base presenter members are injected before this class's own fields.
    membersInjector.injectMembers(instance);
    instance.navigator = navigatorProvider.get();
    instance.roomManager = roomManagerProvider.get();
    instance.initSportRoom();
  }

  public static MembersInjector<SportsRoomPresenter> create(
      MembersInjector<BasePresenter2<SportsRoomLiveView>> membersInjector,
      Provider<AppNavigator> navigatorProvider,
      Provider<SportRoomPresenter> roomManagerProvider) {
    return new SportsRoomPresenter_MembersInjector(membersInjector, navigatorProvider, roomManagerProvider);
  }
}
