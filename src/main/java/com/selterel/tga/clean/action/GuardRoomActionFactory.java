/*
 * Dagger factory that creates a GuardRoomAction from an AppNavigator taken from its provider, then
 * runs member injection on it. create is the static entry point that wraps both dependencies in a
 * new factory.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuardRoomActionFactory implements Factory<GuardRoomAction> {
  private final MembersInjector<GuardRoomAction> membersInjector;

  private final Provider<AppNavigator> navigatorProvider;

  public GuardRoomActionFactory(
      MembersInjector<GuardRoomAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    // These null checks are Java asserts and are skipped unless assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public GuardRoomAction get() {
    // Every get call fetches a navigator from the provider and returns a new action.
    GuardRoomAction instance = new GuardRoomAction(navigatorProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<GuardRoomAction> create(
      MembersInjector<GuardRoomAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    return new GuardRoomActionFactory(membersInjector, navigatorProvider);
  }
}
