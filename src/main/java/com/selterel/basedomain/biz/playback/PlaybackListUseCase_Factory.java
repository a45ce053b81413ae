package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.repository.PlaybackRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new PlaybackListUseCase on each get(), then injecting its members.
 */
public final class PlaybackListUseCase_Factory implements Factory<PlaybackListUseCase> {
  private final MembersInjector<PlaybackListUseCase> membersInjector;
  private final Provider<PlaybackRepository> playbackRepositoryProvider;

  public PlaybackListUseCase_Factory(MembersInjector<PlaybackListUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert playbackRepositoryProvider != null;
    this.playbackRepositoryProvider = playbackRepositoryProvider;
  }

  @Override
  public PlaybackListUseCase get() {
    PlaybackListUseCase instance = new PlaybackListUseCase(playbackRepositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaybackListUseCase> create(MembersInjector<PlaybackListUseCase> membersInjector, Provider<PlaybackRepository> playbackRepositoryProvider) {
    return new PlaybackListUseCase_Factory(membersInjector, playbackRepositoryProvider);
  }
}
