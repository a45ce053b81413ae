/*
 * Builds DeleteVideoPlaybackUserCase instances for dependency injection: each get() takes a
 * PlaybackService from the provider, passes it to the constructor, then runs the members injector
 * on the new object before returning it.
 */
package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.common.PlaybackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeleteVideoPlaybackUserCaseFactory implements Factory<DeleteVideoPlaybackUserCase> {
  private final MembersInjector<DeleteVideoPlaybackUserCase> membersInjector;

  private final Provider<PlaybackService> provider;

  public DeleteVideoPlaybackUserCaseFactory(
      MembersInjector<DeleteVideoPlaybackUserCase> membersInjector,
      Provider<PlaybackService> provider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null argument surfaces
    // later, when get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public DeleteVideoPlaybackUserCase get() {
    DeleteVideoPlaybackUserCase instance = new DeleteVideoPlaybackUserCase(provider.get());
    // Member injection runs after construction, so injected fields are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeleteVideoPlaybackUserCase> create(
      MembersInjector<DeleteVideoPlaybackUserCase> membersInjector,
      Provider<PlaybackService> provider) {
    return new DeleteVideoPlaybackUserCaseFactory(membersInjector, provider);
  }
}
