package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new LastWeekStarUseCase on each get(), then injecting its members.
 */
public final class LastWeekStarUseCaseFactory implements Factory<LastWeekStarUseCase> {
  private final MembersInjector<LastWeekStarUseCase> membersInjector;
  private final Provider<RoomRankService> roomRankServiceProvider;

  /**
   * The asserts only act with assertions enabled. Without them a null provider is kept, and get()
   * throws later.
   */
  public LastWeekStarUseCaseFactory(MembersInjector<LastWeekStarUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomRankServiceProvider != null;
    this.roomRankServiceProvider = roomRankServiceProvider;
  }

  @Override
  public LastWeekStarUseCase get() {
    // Each get() builds a new LastWeekStarUseCase from the provider's RoomRankService, then
    // injects members.
    LastWeekStarUseCase instance = new LastWeekStarUseCase(roomRankServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LastWeekStarUseCase> create(MembersInjector<LastWeekStarUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    return new LastWeekStarUseCaseFactory(membersInjector, roomRankServiceProvider);
  }
}
