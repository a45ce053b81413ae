/*
 * Fills the injected fields of a PlayerSetPopupWindow: after the BasePopupWindow injector runs,
 * playerConfigUseCase receives the PlayerConfigManager returned by provider.get(). A null instance
 * throws NullPointerException before anything is injected, and create is a static shortcut for the
 * constructor.
 */
package com.selterel.tga.clean.liveroom.popwin;

import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.tga.view.popup.BasePopupWindow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerSetPopupWindow_MembersInjector implements MembersInjector<PlayerSetPopupWindow> {
  private final MembersInjector<BasePopupWindow> parentInjector;
  private final Provider<PlayerConfigManager> provider;

  public PlayerSetPopupWindow_MembersInjector(
      MembersInjector<BasePopupWindow> parentInjector, Provider<PlayerConfigManager> provider) {
    // With assertions disabled, as the Java runtime has by default, null arguments pass this check
    // and surface only in injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(PlayerSetPopupWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.playerConfigUseCase = provider.get();
  }

  public static MembersInjector<PlayerSetPopupWindow> create(
      MembersInjector<BasePopupWindow> parentInjector, Provider<PlayerConfigManager> provider) {
    return new PlayerSetPopupWindow_MembersInjector(parentInjector, provider);
  }
}
