/*
 * Dagger factory that builds a new OrientationController on each get() from the Context the
 * provider returns at that time.
 */
package com.selterel.tga.clean.player;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrientationControllerFactory implements Factory<OrientationController> {

  private final Provider<Context> contextProvider;

  public OrientationControllerFactory(Provider<Context> contextProvider) {
    // The assert only runs with JVM assertions enabled; the provided context must also be an
    // Activity, because the controller casts it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<OrientationController> create(Provider<Context> contextProvider) {
    return new OrientationControllerFactory(contextProvider);
  }

  @Override
  public OrientationController get() {
    return new OrientationController(contextProvider.get());
  }
}
