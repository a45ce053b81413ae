/*
 * Dagger subcomponent for one layout's scope; its inject method fills RoomGroupLayout's injected
 * fields from the bindings it holds.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.basedomain.dagger.scope.LayoutScope;
import com.selterel.tga.clean.d.component.BaseComponent;

import dagger.Subcomponent;

@LayoutScope
@Subcomponent
public interface RoomGroupComponent extends BaseComponent {
    void inject(RoomGroupLayout layout);
}
