/*
 * Fills the injected fields of LwfGLSurfaceLayout: the DaggerFrameLayout supertype's members are
 * injected first, then the presenter field is set from its provider.
 */
package com.selterel.tga.clean.view.lwfview;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.component.ViewInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LwfGLSurfaceLayout_MembersInjector
    implements MembersInjector<LwfGLSurfaceLayout> {
  private final MembersInjector<DaggerFrameLayout<ViewInjector, LwfGiftPresenter.LwfView, LwfGiftPresenter>>
      supertypeInjector;
  private final Provider<LwfGiftPresenter> presenterProvider;

  public LwfGLSurfaceLayout_MembersInjector(
      MembersInjector<DaggerFrameLayout<ViewInjector, LwfGiftPresenter.LwfView, LwfGiftPresenter>>
          supertypeInjector,
      Provider<LwfGiftPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LwfGLSurfaceLayout instance) {
    // A null target is rejected with a NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected first; the presenter is assigned last.
    supertypeInjector.injectMembers(instance);
    // Whether this is a new or a shared presenter depends on the provider it was built with.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LwfGLSurfaceLayout> create(
      MembersInjector<DaggerFrameLayout<ViewInjector, LwfGiftPresenter.LwfView, LwfGiftPresenter>>
          supertypeInjector,
      Provider<LwfGiftPresenter> presenterProvider) {
    return new LwfGLSurfaceLayout_MembersInjector(supertypeInjector, presenterProvider);
  }
}
