/*
 * Field injector for RoomTaskTipMsgView: it first applies the injection for its
 * DaggerRelativeLayout supertype, then assigns the view's presenter field from the provider. Both
 * collaborators are fixed at construction, through create or the constructor.
 */
package com.selterel.tga.clean.view.roomtast;

import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.base.presenter.BaseView2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see RoomTaskTipMsgView
 */

public final class RoomTaskTipMsgView_MembersInjector implements MembersInjector<RoomTaskTipMsgView> {
  private final MembersInjector<DaggerRelativeLayout<ViewInjector, BaseView2, RoomTaskPresenter>> membersInjector;
  private final Provider<RoomTaskPresenter> presenterProvider;

  public RoomTaskTipMsgView_MembersInjector(
      MembersInjector<DaggerRelativeLayout<ViewInjector, BaseView2, RoomTaskPresenter>> membersInjector, Provider<RoomTaskPresenter> presenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RoomTaskTipMsgView instance) {
    // A null target is rejected with a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, so the presenter assigned on the next line is the one
    // left in place.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RoomTaskTipMsgView> create(
      MembersInjector<DaggerRelativeLayout<ViewInjector, BaseView2, RoomTaskPresenter>> membersInjector, Provider<RoomTaskPresenter> presenterProvider) {
    return new RoomTaskTipMsgView_MembersInjector(membersInjector, presenterProvider);
  }
}
