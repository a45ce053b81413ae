package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new LuckyGiftUseCase on each get(), then injecting its members.
 */
public final class LuckyGiftUseCaseFactory implements Factory<LuckyGiftUseCase> {
  private final MembersInjector<LuckyGiftUseCase> membersInjector;
  private final Provider<RoomRankService> roomRankServiceProvider;

  /**
   * These null checks are asserts and vanish when assertions are off. A null provider then fails
   * only at get().
   */
  public LuckyGiftUseCaseFactory(MembersInjector<LuckyGiftUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomRankServiceProvider != null;
    this.roomRankServiceProvider = roomRankServiceProvider;
  }

  @Override
  public LuckyGiftUseCase get() {
    // Each get() builds a new LuckyGiftUseCase around the provider's RoomRankService and injects
    // members afterwards.
    LuckyGiftUseCase instance = new LuckyGiftUseCase(roomRankServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LuckyGiftUseCase> create(MembersInjector<LuckyGiftUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    return new LuckyGiftUseCaseFactory(membersInjector, roomRankServiceProvider);
  }
}
