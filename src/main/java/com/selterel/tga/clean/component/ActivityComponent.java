/*
 * Activity-scoped Dagger subcomponent of AppComponent2. It hands out a child injector for
 * activities and two feature subcomponents, each built from a module the caller supplies. Each
 * instance caches its own @ActivityScope bindings, and those children share them.
 */
package com.selterel.tga.clean.component;

import com.selterel.basedomain.dagger.scope.ActivityScope;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule;
import com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent;
import com.selterel.tga.clean.sportsroom.SportsLiveRoomComponent;
import com.selterel.tga.clean.sportsroom.SportsRoomModule;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent
public interface ActivityComponent extends BaseComponent {

    ActivityInjector activityInjector();

    SportsLiveRoomComponent sportsRoomComponent(SportsRoomModule module);

    AvatarSubcomponent avatarEditComponent(AvatarModule module);

}
