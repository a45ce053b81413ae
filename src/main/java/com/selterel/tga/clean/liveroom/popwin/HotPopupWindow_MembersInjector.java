/*
 * Fills the injected fields of a HotPopupWindow. injectMembers runs the BasePopupWindow injector
 * first, then sets useCase to the current result of provider.get(). A null instance throws
 * NullPointerException before either step, and create only wraps the constructor.
 */
package com.selterel.tga.clean.liveroom.popwin;

import com.selterel.basedomain.biz.HotWordUseCase;
import com.selterel.tga.view.popup.BasePopupWindow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotPopupWindow_MembersInjector implements MembersInjector<HotPopupWindow> {
  private final MembersInjector<BasePopupWindow> parentInjector;
  private final Provider<HotWordUseCase> provider;

  public HotPopupWindow_MembersInjector(
      MembersInjector<BasePopupWindow> parentInjector, Provider<HotWordUseCase> provider) {
    // These asserts run only with assertions enabled; otherwise a null argument is stored and
    // fails later inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(HotPopupWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.useCase = provider.get();
  }

  public static MembersInjector<HotPopupWindow> create(
      MembersInjector<BasePopupWindow> parentInjector, Provider<HotWordUseCase> provider) {
    return new HotPopupWindow_MembersInjector(parentInjector, provider);
  }
}
