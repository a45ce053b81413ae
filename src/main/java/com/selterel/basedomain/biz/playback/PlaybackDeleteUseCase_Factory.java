package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.repository.PlaybackRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new PlaybackDeleteUseCase on each get(), then injecting its members.
 */
public final class PlaybackDeleteUseCase_Factory implements Factory<PlaybackDeleteUseCase> {
  private final MembersInjector<PlaybackDeleteUseCase> membersInjector;
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  public PlaybackDeleteUseCase_Factory(MembersInjector<PlaybackDeleteUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert playbackRepositoryProvider != null;
    this.playbackRepositoryProvider = playbackRepositoryProvider;
  }

  @Override
  public PlaybackDeleteUseCase get() {
    PlaybackDeleteUseCase instance = new PlaybackDeleteUseCase(playbackRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaybackDeleteUseCase> create(MembersInjector<PlaybackDeleteUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider) {
    return new PlaybackDeleteUseCase_Factory(membersInjector, playbackRepositoryProvider);
  }
}
