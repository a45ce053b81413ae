/*
 * Dagger factory that creates a new RoomTaskGuideView on each get, passing the preference store
 * and host room group view from its providers.
 */
package com.selterel.tga.clean.view.roomtast.guide;

import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomTaskGuideView_Factory implements Factory<RoomTaskGuideView> {
  private final Provider<PreferenceStore> preferencesProvider;

  private final Provider<RoomGroupView> hostProvider;

  public RoomTaskGuideView_Factory(
      Provider<PreferenceStore> preferencesProvider, Provider<RoomGroupView> hostProvider) {
    // These checks run only when Java assertions are enabled.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert hostProvider != null;
    this.hostProvider = hostProvider;
  }

  @Override
  public RoomTaskGuideView get() {
    return new RoomTaskGuideView(preferencesProvider.get(), hostProvider.get());
  }

  public static Factory<RoomTaskGuideView> create(
      Provider<PreferenceStore> preferencesProvider, Provider<RoomGroupView> hostProvider) {
    return new RoomTaskGuideView_Factory(preferencesProvider, hostProvider);
  }
}
