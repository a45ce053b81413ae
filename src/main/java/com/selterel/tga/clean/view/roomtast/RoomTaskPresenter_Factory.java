/*
 * Dagger factory that builds RoomTaskPresenter by constructor injection and then runs the members
 * injector on the new instance. The two providers supply the ActivityDeps and
 * RoomLiveStatePresenter constructor arguments.
 */
package com.selterel.tga.clean.view.roomtast;

import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomTaskPresenter_Factory implements Factory<RoomTaskPresenter> {
  private final MembersInjector<RoomTaskPresenter> membersInjector;

  private final Provider<ActivityDeps> dataProvider;

  private final Provider<RoomLiveStatePresenter> repositoryProvider;

  public RoomTaskPresenter_Factory(
      MembersInjector<RoomTaskPresenter> membersInjector,
      Provider<ActivityDeps> dataProvider,
      Provider<RoomLiveStatePresenter> repositoryProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RoomTaskPresenter get() {
    // Each call creates a new presenter, and field injection runs only after the constructor
    // returns, so injected fields are not yet set inside the constructor.
    RoomTaskPresenter instance =
        new RoomTaskPresenter(dataProvider.get(), repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RoomTaskPresenter> create(
      MembersInjector<RoomTaskPresenter> membersInjector,
      Provider<ActivityDeps> dataProvider,
      Provider<RoomLiveStatePresenter> repositoryProvider) {
    return new RoomTaskPresenter_Factory(membersInjector, dataProvider, repositoryProvider);
  }
}
