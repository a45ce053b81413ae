/*
 * Binds, within one layout's scope, that layout as its RoomGroupView and a map from guide type to
 * guide view.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.basedomain.dagger.scope.LayoutScope;
import com.selterel.tga.clean.view.roomtast.guide.GuideView;
import com.selterel.tga.clean.view.roomtast.guide.RoomTaskGuideView;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;
import java.util.Map;

@Module
public class RoomGroupModule {
    private RoomGroupView view;

    public RoomGroupModule(RoomGroupLayout view) {
        this.view = view;
    }

    @LayoutScope
    @Provides
    public RoomGroupView provideView() {
        return view;
    }

    @LayoutScope
    @Provides
    public Map<Integer, GuideView> provideGuideMap(RoomTaskGuideView roomTaskGuideView) {
        Map<Integer, GuideView> guideViewMap = new HashMap<>();
        guideViewMap.put(roomTaskGuideView.getGuideType(), roomTaskGuideView);
        return guideViewMap;
    }
}
