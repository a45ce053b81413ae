package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.repository.PlaybackRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new PlaybackInfoUseCase on each get(), then injecting its members.
 */
public final class PlaybackInfoUseCase_Factory implements Factory<PlaybackInfoUseCase> {
  private final MembersInjector<PlaybackInfoUseCase> membersInjector;
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  public PlaybackInfoUseCase_Factory(MembersInjector<PlaybackInfoUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert playbackRepositoryProvider != null;
    this.playbackRepositoryProvider = playbackRepositoryProvider;
  }

  @Override
  public PlaybackInfoUseCase get() {
    PlaybackInfoUseCase instance = new PlaybackInfoUseCase(playbackRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaybackInfoUseCase> create(MembersInjector<PlaybackInfoUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider) {
    return new PlaybackInfoUseCase_Factory(membersInjector, playbackRepositoryProvider);
  }
}
