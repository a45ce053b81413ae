/*
 * Builds ReactImageView for Dagger: get() runs the no-argument constructor and then lets the
 * members injector fill injected members, giving a new instance on each call.
 */
package com.selterel.tga.clean.react.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactImageView_Factory implements Factory<ReactImageView> {
  private final MembersInjector<ReactImageView> membersInjector;

  public ReactImageView_Factory(MembersInjector<ReactImageView> membersInjector) {
    // The assert only runs when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReactImageView get() {
    ReactImageView instance = new ReactImageView();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactImageView> create(MembersInjector<ReactImageView> membersInjector) {
    return new ReactImageView_Factory(membersInjector);
  }
}
