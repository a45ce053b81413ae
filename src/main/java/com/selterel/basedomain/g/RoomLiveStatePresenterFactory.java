/*
 * Dagger factory for RoomLiveStatePresenter: each get call builds a new presenter from a fresh
 * serviceProvider.get() value, then runs membersInjector on it, so field injection happens only
 * after construction.
 */
package com.selterel.basedomain.g;

import com.selterel.basedomain.common.RoomLiveService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomLiveStatePresenterFactory implements Factory<RoomLiveStatePresenter> {
  private final MembersInjector<RoomLiveStatePresenter> membersInjector;

  private final Provider<RoomLiveService> serviceProvider;

  public RoomLiveStatePresenterFactory(
      MembersInjector<RoomLiveStatePresenter> membersInjector, Provider<RoomLiveService> serviceProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RoomLiveStatePresenter get() {
    return createInstance();
  }

  public static Factory<RoomLiveStatePresenter> create(
      MembersInjector<RoomLiveStatePresenter> membersInjector, Provider<RoomLiveService> serviceProvider) {
    return new RoomLiveStatePresenterFactory(membersInjector, serviceProvider);
  }

  public RoomLiveStatePresenter createInstance() {
    // Constructor injection comes first; injectMembers then fills any injected fields of the
    // finished instance.
    RoomLiveStatePresenter instance = new RoomLiveStatePresenter(serviceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
