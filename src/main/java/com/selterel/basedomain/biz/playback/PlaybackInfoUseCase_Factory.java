package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.common.PlaybackService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new PlaybackInfoUseCase on each get(), then injecting its members.
 */
public final class PlaybackInfoUseCase_Factory implements Factory<PlaybackInfoUseCase> {
  private final MembersInjector<PlaybackInfoUseCase> membersInjector;
  private final Provider<PlaybackService> playbackServiceProvider;

  /**
   * The null checks hold only with assertions enabled. Otherwise a null provider surfaces as an
   * exception at the first get().
   */
  public PlaybackInfoUseCase_Factory(MembersInjector<PlaybackInfoUseCase> membersInjector, Provider<PlaybackService> playbackServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert playbackServiceProvider != null;
    this.playbackServiceProvider = playbackServiceProvider;
  }

  @Override
  public PlaybackInfoUseCase get() {
    // Every get() yields a new instance built from the provider's PlaybackService, with members
    // injected afterwards.
    PlaybackInfoUseCase instance = new PlaybackInfoUseCase(playbackServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaybackInfoUseCase> create(MembersInjector<PlaybackInfoUseCase> membersInjector, Provider<PlaybackService> playbackServiceProvider) {
    return new PlaybackInfoUseCase_Factory(membersInjector, playbackServiceProvider);
  }
}
