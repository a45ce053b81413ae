/*
 * Fills RoomGroupLayout's injected fields. The injector for the DaggerRelativeLayout base members
 * runs first, then guideGroup and presenter are taken from their providers. Each injectMembers
 * call asks the providers again, so whether instances are shared depends on how those providers
 * are scoped.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.view.roomtast.guide.GuideManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomGroupLayoutInjector implements MembersInjector<RoomGroupLayout> {
  private final MembersInjector<
          DaggerRelativeLayout<RoomGroupComponent, RoomGroupMvpView, RoomGroupPresenter>>
      membersInjector;

  private final Provider<GuideManager> guideProvider;

  private final Provider<RoomGroupPresenter> presenterProvider;

  public RoomGroupLayoutInjector(
      MembersInjector<
              DaggerRelativeLayout<RoomGroupComponent, RoomGroupMvpView, RoomGroupPresenter>>
          membersInjector,
      Provider<GuideManager> guideProvider,
      Provider<RoomGroupPresenter> presenterProvider) {
    // These asserts check the arguments only when the JVM runs with assertions enabled; otherwise
    // a null is stored and fails only when it is used.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert guideProvider != null;
    this.guideProvider = guideProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoomGroupLayout> create(
      MembersInjector<
              DaggerRelativeLayout<RoomGroupComponent, RoomGroupMvpView, RoomGroupPresenter>>
          membersInjector,
      Provider<GuideManager> guideProvider,
      Provider<RoomGroupPresenter> presenterProvider) {
    return new RoomGroupLayoutInjector(membersInjector, guideProvider, presenterProvider);
  }

  /**
   * A null instance fails with NullPointerException before any provider is touched, and the base
   * members are injected before the subclass fields.
   */
  @Override
  public void injectMembers(RoomGroupLayout instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    instance.guideGroup = guideProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
