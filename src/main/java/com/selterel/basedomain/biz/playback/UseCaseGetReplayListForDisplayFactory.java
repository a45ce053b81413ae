/*
 * Builds UseCaseGetReplayListForDisplay instances for dependency injection: each get() takes a
 * PlaybackService from the provider, constructs the use case with it and applies the members
 * injector. Because each get() makes a new instance, each one starts with empty video-id history.
 */
package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.common.PlaybackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UseCaseGetReplayListForDisplayFactory implements Factory<UseCaseGetReplayListForDisplay> {
  private final MembersInjector<UseCaseGetReplayListForDisplay> membersInjector;

  private final Provider<PlaybackService> provider;

  public UseCaseGetReplayListForDisplayFactory(
      MembersInjector<UseCaseGetReplayListForDisplay> membersInjector,
      Provider<PlaybackService> provider) {
    // The asserts only take effect with JVM assertions enabled; otherwise a null argument fails
    // later, when get() is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public UseCaseGetReplayListForDisplay get() {
    UseCaseGetReplayListForDisplay instance = new UseCaseGetReplayListForDisplay(provider.get());
    // Member injection happens after construction, so injected fields are unset while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UseCaseGetReplayListForDisplay> create(
      MembersInjector<UseCaseGetReplayListForDisplay> membersInjector,
      Provider<PlaybackService> provider) {
    return new UseCaseGetReplayListForDisplayFactory(membersInjector, provider);
  }
}
