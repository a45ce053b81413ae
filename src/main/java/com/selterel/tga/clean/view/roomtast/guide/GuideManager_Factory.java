/*
 * Dagger factory that creates a new GuideManager on each get, passing it the guide map supplied by
 * the provider.
 */
package com.selterel.tga.clean.view.roomtast.guide;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideManager_Factory implements Factory<GuideManager> {
  private final Provider<Map<Integer, GuideView>> guidesProvider;

  public GuideManager_Factory(
      Provider<Map<Integer, GuideView>> guidesProvider) {
    // Checked only when assertions are enabled.
    assert guidesProvider != null;
    this.guidesProvider = guidesProvider;
  }

  @Override
  public GuideManager get() {
    return new GuideManager(guidesProvider.get());
  }

  public static Factory<GuideManager> create(
      Provider<Map<Integer, GuideView>> guidesProvider) {
    return new GuideManager_Factory(guidesProvider);
  }
}
