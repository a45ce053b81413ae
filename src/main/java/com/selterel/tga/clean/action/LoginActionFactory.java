/*
 * Dagger factory that builds LoginAction from a provided AppNavigator and then applies member
 * injection. create is the static wrapper around the constructor.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.clean.data.AppNavigator;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginActionFactory implements Factory<LoginAction> {
  private final MembersInjector<LoginAction> membersInjector;

  private final Provider<AppNavigator> navigatorProvider;

  public LoginActionFactory(
      MembersInjector<LoginAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    // These are Java asserts, so null dependencies are caught here only when assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LoginAction get() {
    // Each get creates a new LoginAction, and member injection runs on it after construction.
    LoginAction instance = new LoginAction(navigatorProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginAction> create(
      MembersInjector<LoginAction> membersInjector,
      Provider<AppNavigator> navigatorProvider) {
    return new LoginActionFactory(membersInjector, navigatorProvider);
  }
}
