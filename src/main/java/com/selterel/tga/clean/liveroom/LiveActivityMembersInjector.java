/*
 * Injects a LiveActivity after construction: create builds the injector from a base-class injector
 * and a presenter provider. injectMembers runs the base injector on the instance, then assigns a
 * presenter from the provider to the presenter3 field.
 */
package com.selterel.tga.clean.liveroom;

import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveActivityMembersInjector implements MembersInjector<LiveActivity> {
  private final MembersInjector<BaseLiveActivity<ActivityInjector, LiveRoomPresenter>>
      baseMembersInjector;
  private final Provider<LiveRoomPresenter> presenterProvider;

  public LiveActivityMembersInjector(
      MembersInjector<BaseLiveActivity<ActivityInjector, LiveRoomPresenter>> baseMembersInjector,
      Provider<LiveRoomPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LiveActivity> create(
      MembersInjector<BaseLiveActivity<ActivityInjector, LiveRoomPresenter>> baseMembersInjector,
      Provider<LiveRoomPresenter> presenterProvider) {
    return new LiveActivityMembersInjector(baseMembersInjector, presenterProvider);
  }

  @Override
  public void injectMembers(LiveActivity instance) {
    // A null instance fails here with NullPointerException before the base injector or the
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so they are already set when presenter3 is assigned.
    baseMembersInjector.injectMembers(instance);
    instance.presenter3 = presenterProvider.get();
  }
}
