/*
 * Supplies SportRoomPresenter for Dagger by calling its empty constructor and then running the
 * members injector on the new instance.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SportRoomPresenter_Factory implements Factory<SportRoomPresenter> {
  private final MembersInjector<SportRoomPresenter> membersInjector;

  public SportRoomPresenter_Factory(MembersInjector<SportRoomPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SportRoomPresenter get() {
    SportRoomPresenter instance = new SportRoomPresenter();
    // Injection after construction is what sets interactor; a presenter made with new alone keeps
    // it null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SportRoomPresenter> create(MembersInjector<SportRoomPresenter> membersInjector) {
    return new SportRoomPresenter_Factory(membersInjector);
  }
}
