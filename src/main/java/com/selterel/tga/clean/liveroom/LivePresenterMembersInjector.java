/*
 * Completes a LiveRoomPresenter after construction: injectMembers rejects null, delegates to the
 * injector for BasePresenter2 of LiveActivityView, then calls initSubscriptions on the presenter.
 */
package com.selterel.tga.clean.liveroom;

import com.selterel.tga.clean.base.presenter.BasePresenter2;

import dagger.MembersInjector;

public final class LivePresenterMembersInjector implements MembersInjector<LiveRoomPresenter> {
  private final MembersInjector<BasePresenter2<LiveActivityView>> membersInjector;

  public LivePresenterMembersInjector(
      MembersInjector<BasePresenter2<LiveActivityView>> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public static MembersInjector<LiveRoomPresenter> create(
      MembersInjector<BasePresenter2<LiveActivityView>> membersInjector) {
    return new LivePresenterMembersInjector(membersInjector);
  }

  @Override
  public void injectMembers(LiveRoomPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Runs only after base injection, so initSubscriptions sees the base-class fields already
    // injected.
    instance.initSubscriptions();
  }

}
