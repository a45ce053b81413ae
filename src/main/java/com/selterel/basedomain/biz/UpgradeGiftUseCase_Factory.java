package com.selterel.basedomain.biz;

import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.repository.GiftRepository;
import com.selterel.basedomain.repository.PlaybackRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new UpgradeGiftUseCase on each get(), then injecting its members.
 */
public final class UpgradeGiftUseCase_Factory implements Factory<UpgradeGiftUseCase> {
  private final MembersInjector<UpgradeGiftUseCase> membersInjector;
  private final Provider<PlaybackRepository> playbackRepositoryProvider;
  private final Provider<UserService> userServiceProvider;
  private final Provider<GiftRepository> giftRepositoryProvider;

  public UpgradeGiftUseCase_Factory(MembersInjector<UpgradeGiftUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider, Provider<UserService> userServiceProvider, Provider<GiftRepository> giftRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert playbackRepositoryProvider != null;
    this.playbackRepositoryProvider = playbackRepositoryProvider;
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert giftRepositoryProvider != null;
    this.giftRepositoryProvider = giftRepositoryProvider;
  }

  @Override
  public UpgradeGiftUseCase get() {
    UpgradeGiftUseCase instance = new UpgradeGiftUseCase(playbackRepositoryProvider.get(), userServiceProvider.get(), giftRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpgradeGiftUseCase> create(MembersInjector<UpgradeGiftUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider, Provider<UserService> userServiceProvider, Provider<GiftRepository> giftRepositoryProvider) {
    return new UpgradeGiftUseCase_Factory(membersInjector, playbackRepositoryProvider, userServiceProvider, giftRepositoryProvider);
  }
}
