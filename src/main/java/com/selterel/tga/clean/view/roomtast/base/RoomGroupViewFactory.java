/*
 * Returns the view held by RoomGroupModule. The module always returns the same layout, so every
 * get yields that instance, and a null one raises NullPointerException.
 */
package com.selterel.tga.clean.view.roomtast.base;

import dagger.internal.Factory;

public final class RoomGroupViewFactory implements Factory<RoomGroupView> {
  private final RoomGroupModule module;

  public RoomGroupViewFactory(RoomGroupModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<RoomGroupView> create(RoomGroupModule module) {
    return new RoomGroupViewFactory(module);
  }

  @Override
  public RoomGroupView get() {
    RoomGroupView result = module.provideView();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
