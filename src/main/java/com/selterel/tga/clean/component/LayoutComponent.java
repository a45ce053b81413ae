/*
 * Layout-scoped Dagger subcomponent yielding ViewInjector and a room-task subcomponent built from
 * a RoomGroupModule, sharing its @LayoutScope bindings with both.
 */
package com.selterel.tga.clean.component;

import com.selterel.basedomain.dagger.scope.LayoutScope;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupComponent;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupModule;

import dagger.Subcomponent;

@LayoutScope
@Subcomponent
public interface LayoutComponent{


    ViewInjector viewInjector();

    RoomGroupComponent roomTaskComponent(RoomGroupModule module);
}
