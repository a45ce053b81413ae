package com.selterel.basedomain.biz.ranklist;

import com.selterel.basedomain.common.RoomRankService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new RankListUseCase on each get(), then injecting its members.
 */
public final class RankListUseCaseFactory implements Factory<RankListUseCase> {
  private final MembersInjector<RankListUseCase> membersInjector;
  private final Provider<RoomRankService> roomRankServiceProvider;

  public RankListUseCaseFactory(MembersInjector<RankListUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert roomRankServiceProvider != null;
    this.roomRankServiceProvider = roomRankServiceProvider;
  }

  @Override
  public RankListUseCase get() {
    RankListUseCase instance = new RankListUseCase(roomRankServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RankListUseCase> create(MembersInjector<RankListUseCase> membersInjector, Provider<RoomRankService> roomRankServiceProvider) {
    return new RankListUseCaseFactory(membersInjector, roomRankServiceProvider);
  }
}
