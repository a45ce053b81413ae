/*
 * Supplies the map from guide type to guide view by passing a RoomTaskGuideView from its provider
 * to RoomGroupModule.provideGuideMap. If the module returns a null map, get throws
 * NullPointerException instead of returning it.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.tga.clean.view.roomtast.guide.GuideView;
import com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class RoomGroupMapFactory implements Factory<Map<Integer, GuideView>> {
  private final RoomGroupModule module;

  private final Provider<RoomTaskGuideView> taskProvider;

  public RoomGroupMapFactory(
      RoomGroupModule module, Provider<RoomTaskGuideView> taskProvider) {
    assert module != null;
    this.module = module;
    assert taskProvider != null;
    this.taskProvider = taskProvider;
  }

  public static Factory<Map<Integer, GuideView>> create(
      RoomGroupModule module, Provider<RoomTaskGuideView> taskProvider) {
    return new RoomGroupMapFactory(module, taskProvider);
  }

  @Override
  public Map<Integer, GuideView> get() {
    Map<Integer, GuideView> result = module.provideGuideMap(taskProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
