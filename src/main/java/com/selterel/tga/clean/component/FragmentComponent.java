/*
 * Fragment-scoped Dagger subcomponent. It yields FragmentInjector and an avatar-edit subcomponent
 * built from a supplied AvatarModule, and both see this instance's @FragmentScope bindings.
 */
package com.selterel.tga.clean.component;

import com.selterel.basedomain.dagger.scope.FragmentScope;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.personal.edit.avatar.AvatarModule;
import com.selterel.tga.clean.personal.edit.avatar.AvatarSubcomponent;

import dagger.Subcomponent;

@FragmentScope
@Subcomponent
public interface FragmentComponent extends BaseComponent {

    FragmentInjector chatComponent();

    AvatarSubcomponent avatarEditComponent(AvatarModule module);
}
