/*
 * Creates a new RoomGroupPresenter on every get. The constructor receives ActivityDeps from its
 * provider, and then the members injector fills any injected fields. Construction has to come
 * first because the injector needs an existing instance.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomGroupPresenterFactory
    implements Factory<RoomGroupPresenter> {
  private final MembersInjector<RoomGroupPresenter> membersInjector;

  private final Provider<ActivityDeps> repositoryProvider;

  public RoomGroupPresenterFactory(
      MembersInjector<RoomGroupPresenter> membersInjector,
      Provider<ActivityDeps> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static Factory<RoomGroupPresenter> create(
      MembersInjector<RoomGroupPresenter> membersInjector,
      Provider<ActivityDeps> repositoryProvider) {
    return new RoomGroupPresenterFactory(membersInjector, repositoryProvider);
  }

  @Override
  public RoomGroupPresenter get() {
    RoomGroupPresenter instance = new RoomGroupPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
