/*
 * Fills the injected fields of a LiveRoomListPopupWindow: the BasePopupWindow injector runs first,
 * then liveRoomListUseCase is set from provider.get() on each call. A null instance throws
 * NullPointerException, and create is a static shortcut for the constructor.
 */
package com.selterel.tga.clean.liveroom.popwin;

import com.selterel.basedomain.biz.LiveRoomListUseCase;
import com.selterel.tga.view.popup.BasePopupWindow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveRoomListPopupWindow_MembersInjector implements MembersInjector<LiveRoomListPopupWindow> {
  private final MembersInjector<BasePopupWindow> parentInjector;
  private final Provider<LiveRoomListUseCase> provider;

  public LiveRoomListPopupWindow_MembersInjector(
      MembersInjector<BasePopupWindow> parentInjector, Provider<LiveRoomListUseCase> provider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(LiveRoomListPopupWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, following the class hierarchy; if
    // the parent injector throws, liveRoomListUseCase is left unset.
    parentInjector.injectMembers(instance);
    instance.liveRoomListUseCase = provider.get();
  }

  public static MembersInjector<LiveRoomListPopupWindow> create(
      MembersInjector<BasePopupWindow> parentInjector, Provider<LiveRoomListUseCase> provider) {
    return new LiveRoomListPopupWindow_MembersInjector(parentInjector, provider);
  }
}
