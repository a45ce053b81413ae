/*
 * Dagger factory for RouteActionProvider. get pulls one instance of each of the five actions from
 * their providers and builds the provider, whose constructor registers the routes. It then runs
 * member injection on the result. create is a static wrapper that takes the same six arguments as
 * the constructor.
 */
package com.selterel.tga.clean.action;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteActionProviderFactory implements Factory<RouteActionProvider> {
  private final MembersInjector<RouteActionProvider> membersInjector;

  private final Provider<LoginAction> loginProvider;

  private final Provider<GuardRoomAction> guardProvider;

  private final Provider<ShareAction> shareProvider;

  private final Provider<ItemPageAction> itemPageProvider;

  private final Provider<VehicleMallAction> vehicleProvider;

  public RouteActionProviderFactory(
      MembersInjector<RouteActionProvider> membersInjector,
      Provider<LoginAction> loginProvider,
      Provider<GuardRoomAction> guardProvider,
      Provider<ShareAction> shareProvider,
      Provider<ItemPageAction> itemPageProvider,
      Provider<VehicleMallAction> vehicleProvider) {
    // Each provider is checked for null with an assert, which takes effect only when assertions
    // are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert guardProvider != null;
    this.guardProvider = guardProvider;
    assert shareProvider != null;
    this.shareProvider = shareProvider;
    assert itemPageProvider != null;
    this.itemPageProvider = itemPageProvider;
    assert vehicleProvider != null;
    this.vehicleProvider = vehicleProvider;
  }

  @Override
  public RouteActionProvider get() {
    // The arguments follow the constructor's parameter order: login, guard, share, item page,
    // vehicle. Every get call asks all five providers again.
    RouteActionProvider instance =
        new RouteActionProvider(
            loginProvider.get(),
            guardProvider.get(),
            shareProvider.get(),
            itemPageProvider.get(),
            vehicleProvider.get());
    // Member injection happens after the constructor has already registered the routes, so nothing
    // it injects is seen by that registration.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RouteActionProvider> create(
      MembersInjector<RouteActionProvider> membersInjector,
      Provider<LoginAction> loginProvider,
      Provider<GuardRoomAction> guardProvider,
      Provider<ShareAction> shareProvider,
      Provider<ItemPageAction> itemPageProvider,
      Provider<VehicleMallAction> vehicleProvider) {
    return new RouteActionProviderFactory(membersInjector, loginProvider, guardProvider, shareProvider, itemPageProvider, vehicleProvider);
  }
}
