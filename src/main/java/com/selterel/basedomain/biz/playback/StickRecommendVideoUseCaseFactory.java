/*
 * Builds StickRecommendVideoUseCase instances for dependency injection: each get() takes a
 * PlaybackService from the provider, constructs the use case with it, then applies the members
 * injector before returning it.
 */
package com.selterel.basedomain.biz.playback;

import com.selterel.basedomain.common.PlaybackService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StickRecommendVideoUseCaseFactory implements Factory<StickRecommendVideoUseCase> {
  private final MembersInjector<StickRecommendVideoUseCase> membersInjector;

  private final Provider<PlaybackService> provider;

  public StickRecommendVideoUseCaseFactory(
      MembersInjector<StickRecommendVideoUseCase> membersInjector,
      Provider<PlaybackService> provider) {
    // The asserts only take effect with JVM assertions enabled; without them a null argument fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public StickRecommendVideoUseCase get() {
    StickRecommendVideoUseCase instance = new StickRecommendVideoUseCase(provider.get());
    // Runs after the constructor, so injected members are unavailable during construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StickRecommendVideoUseCase> create(
      MembersInjector<StickRecommendVideoUseCase> membersInjector,
      Provider<PlaybackService> provider) {
    return new StickRecommendVideoUseCaseFactory(membersInjector, provider);
  }
}
