/*
 * Builds SportsRoomPresenter instances for dagger. Each get() call pulls fresh dependencies from
 * the five providers, runs the constructor, and then hands the instance to the members injector.
 * This order matters because roomManager, navigator and the initSportRoom setup exist only after
 * injectMembers.
 */
package com.selterel.tga.clean.sportsroom;

import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.group.CombinedSubUseCase;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.liveroom.LiveRoomPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SportsRoomPresenter_Factory implements Factory<SportsRoomPresenter> {
  private final MembersInjector<SportsRoomPresenter> membersInjector;
  private final Provider<ActivityDeps> contextProvider;
  private final Provider<LiveRoomPresenter> liveRoomProvider;
  private final Provider<CombinedSubUseCase> subUseCaseProvider;
  private final Provider<SportRoomUseCase> sportRoomProvider;
  private final Provider<RoomModelUseCase> roomModelProvider;

  public SportsRoomPresenter_Factory(
      MembersInjector<SportsRoomPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<LiveRoomPresenter> liveRoomProvider,
      Provider<CombinedSubUseCase> subUseCaseProvider,
      Provider<SportRoomUseCase> sportRoomProvider,
      Provider<RoomModelUseCase> roomModelProvider) {
    // Each provider is null-checked only by assert, so the check runs only when assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert liveRoomProvider != null;
    this.liveRoomProvider = liveRoomProvider;
    assert subUseCaseProvider != null;
    this.subUseCaseProvider = subUseCaseProvider;
    assert sportRoomProvider != null;
    this.sportRoomProvider = sportRoomProvider;
    assert roomModelProvider != null;
    this.roomModelProvider = roomModelProvider;
  }

  @Override
  public SportsRoomPresenter get() {
    // Provider order matches the constructor's parameters. The constructor registers the presenter
    // on EventBus before any members are injected.
    SportsRoomPresenter instance = new SportsRoomPresenter(contextProvider.get(), liveRoomProvider.get(), subUseCaseProvider.get(), sportRoomProvider.get(), roomModelProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that wraps the arguments in a new factory.
   */
  public static Factory<SportsRoomPresenter> create(
      MembersInjector<SportsRoomPresenter> membersInjector,
      Provider<ActivityDeps> contextProvider,
      Provider<LiveRoomPresenter> liveRoomProvider,
      Provider<CombinedSubUseCase> subUseCaseProvider,
      Provider<SportRoomUseCase> sportRoomProvider,
      Provider<RoomModelUseCase> roomModelProvider) {
    return new SportsRoomPresenter_Factory(membersInjector, contextProvider, liveRoomProvider, subUseCaseProvider, sportRoomProvider, roomModelProvider);
  }
}
