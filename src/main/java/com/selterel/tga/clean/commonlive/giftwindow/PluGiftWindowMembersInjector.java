/*
 * Dagger members injector for PluGiftWindow. It first runs the parent DaggerFrameLayout injector
 * on the instance, then fills giftPresenter and accountNavigator from their providers. The
 * providers are stored at construction and queried on each injectMembers call, so whether
 * instances are shared depends on how the providers are scoped.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.data.AppNavigator;

public final class PluGiftWindowMembersInjector implements dagger.MembersInjector<PluGiftWindow> {
  private final dagger.MembersInjector<DaggerFrameLayout<ViewInjector, GiftSendPresenter.UserTaskView, GiftSendPresenter>> parentInjector;
  private final javax.inject.Provider<GiftSendPresenter> presenterProvider;
  private final javax.inject.Provider<AppNavigator> loginHelperProvider;

  public PluGiftWindowMembersInjector(
      dagger.MembersInjector<DaggerFrameLayout<ViewInjector, GiftSendPresenter.UserTaskView, GiftSendPresenter>> parentInjector,
      javax.inject.Provider<GiftSendPresenter> presenterProvider,
      javax.inject.Provider<AppNavigator> loginHelperProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider fails later, inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert loginHelperProvider != null;
    this.loginHelperProvider = loginHelperProvider;
  }

  public static dagger.MembersInjector<PluGiftWindow> create(
      dagger.MembersInjector<DaggerFrameLayout<ViewInjector, GiftSendPresenter.UserTaskView, GiftSendPresenter>> parentInjector,
      javax.inject.Provider<GiftSendPresenter> presenterProvider,
      javax.inject.Provider<AppNavigator> loginHelperProvider) {
    return new PluGiftWindowMembersInjector(parentInjector, presenterProvider, loginHelperProvider);
  }

  @Override
  public void injectMembers(PluGiftWindow instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are injected first, so superclass state is in place before the subclass fields
    // are set.
    parentInjector.injectMembers(instance);
    instance.giftPresenter = presenterProvider.get();
    instance.accountNavigator = loginHelperProvider.get();
  }
}
