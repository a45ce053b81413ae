package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new WeekStarUseCase on each get(), then injecting its members.
 */
public final class WeekStarUseCase_Factory implements Factory<WeekStarUseCase> {
  private final MembersInjector<WeekStarUseCase> membersInjector;
  private final Provider<RoomRankService> roomRankServiceProvider;

  public WeekStarUseCase_Factory(MembersInjector<WeekStarUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    // Checked only with assertions enabled; otherwise a null argument fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomRankServiceProvider != null;
    this.roomRankServiceProvider = roomRankServiceProvider;
  }

  @Override
  public WeekStarUseCase get() {
    // Builds a fresh instance per call and asks the provider again each time; fields are injected
    // after the constructor has run.
    WeekStarUseCase instance = new WeekStarUseCase(roomRankServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WeekStarUseCase> create(MembersInjector<WeekStarUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    return new WeekStarUseCase_Factory(membersInjector, roomRankServiceProvider);
  }
}
