package com.selterel.tga.clean.sportsroom;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.d.component.BaseComponent;

import dagger.Subcomponent;

/**
 * SportsLiveRoomComponent
 * 直播间依赖注入组件
 */
@ActivityScope
@Subcomponent
public interface SportsLiveRoomComponent extends BaseComponent {
    /**
     * 注入SportsLiveRoomActivity
     *
     * @param activity activity
     */
    void inject(SportsLiveRoomActivity activity);

}
