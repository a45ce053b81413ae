/*
 * Dagger factory that builds VehicleMallAction with an AppNavigator from its provider, then runs
 * member injection on it. create is the static entry point that wraps both dependencies.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleMallActionFactory implements Factory<VehicleMallAction> {
  private final MembersInjector<VehicleMallAction> membersInjector;

  private final Provider<AppNavigator> navigatorProvider;

  public VehicleMallActionFactory(
      MembersInjector<VehicleMallAction> membersInjector, Provider<AppNavigator> navigatorProvider) {
    // The asserts reject null dependencies only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public VehicleMallAction get() {
    // Each get call returns a new action built with whatever navigator the provider supplies.
    VehicleMallAction instance = new VehicleMallAction(navigatorProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VehicleMallAction> create(
      MembersInjector<VehicleMallAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    return new VehicleMallActionFactory(membersInjector, navigatorProvider);
  }
}
