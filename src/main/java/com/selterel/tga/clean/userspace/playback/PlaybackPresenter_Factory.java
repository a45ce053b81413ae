/*
 * Builds PlaybackPresenter instances. Each get() takes one dependency from each of the four
 * providers, calls the injecting constructor, then runs the members injector on the new object
 * before returning it; create is a static shorthand for the constructor.
 */
package com.selterel.tga.clean.userspace.playback;

import com.selterel.basedomain.biz.playback.DeleteVideoPlaybackUserCase;
import com.selterel.basedomain.biz.playback.StickRecommendVideoUseCase;
import com.selterel.basedomain.biz.playback.UseCaseGetReplayListForDisplay;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlaybackPresenter_Factory implements Factory<PlaybackPresenter> {
  private final MembersInjector<PlaybackPresenter> membersInjector;

  private final Provider<ActivityDeps> contextProvider;

  private final Provider<UseCaseGetReplayListForDisplay> replayListUseCaseProvider;

  private final Provider<DeleteVideoPlaybackUserCase> deleteVideoUseCaseProvider;

  private final Provider<StickRecommendVideoUseCase> stickRecommendUseCaseProvider;
  public PlaybackPresenter_Factory(MembersInjector<PlaybackPresenter> membersInjector, Provider<ActivityDeps> contextProvider, Provider<UseCaseGetReplayListForDisplay> replayListUseCaseProvider, Provider<DeleteVideoPlaybackUserCase> deleteVideoUseCaseProvider, Provider<StickRecommendVideoUseCase> stickRecommendUseCaseProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider fails only when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert replayListUseCaseProvider != null;
    this.replayListUseCaseProvider = replayListUseCaseProvider;
    assert deleteVideoUseCaseProvider != null;
    this.deleteVideoUseCaseProvider = deleteVideoUseCaseProvider;
    assert stickRecommendUseCaseProvider != null;
    this.stickRecommendUseCaseProvider = stickRecommendUseCaseProvider;
  }

  @Override
  public PlaybackPresenter get() {
    // The providers are queried on every call, so whether instances are shared depends on the
    // providers. The argument order must match the PlaybackPresenter constructor.
    PlaybackPresenter instance = new PlaybackPresenter(contextProvider.get(), replayListUseCaseProvider.get(), deleteVideoUseCaseProvider.get(), stickRecommendUseCaseProvider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PlaybackPresenter> create(MembersInjector<PlaybackPresenter> membersInjector, Provider<ActivityDeps> contextProvider, Provider<UseCaseGetReplayListForDisplay> replayListUseCaseProvider, Provider<DeleteVideoPlaybackUserCase> deleteVideoUseCaseProvider, Provider<StickRecommendVideoUseCase> stickRecommendUseCaseProvider) {  
    return new PlaybackPresenter_Factory(membersInjector, contextProvider, replayListUseCaseProvider, deleteVideoUseCaseProvider, stickRecommendUseCaseProvider);
  }
}
