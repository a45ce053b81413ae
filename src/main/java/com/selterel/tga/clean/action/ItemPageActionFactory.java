/*
 * Dagger factory that builds ItemPageAction with an AppNavigator from its provider, then runs
 * member injection on it. create wraps both dependencies in a new factory.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemPageActionFactory implements Factory<ItemPageAction> {
  private final MembersInjector<ItemPageAction> membersInjector;

  private final Provider<AppNavigator> navigatorProvider;

  public ItemPageActionFactory(MembersInjector<ItemPageAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    // The asserts reject null dependencies only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ItemPageAction get() {
    // Each get call returns a new action built with whatever navigator the provider supplies.
    ItemPageAction instance = new ItemPageAction(navigatorProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ItemPageAction> create(MembersInjector<ItemPageAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    return new ItemPageActionFactory(membersInjector, navigatorProvider);
  }
}
