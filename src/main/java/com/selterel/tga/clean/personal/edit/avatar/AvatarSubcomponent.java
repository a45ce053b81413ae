/*
 * Declares the injection entry points that fill in the avatar activity and the avatar fragment
 * from one component.
 */
package com.selterel.tga.clean.personal.edit.avatar;

import com.selterel.tga.clean.d.component.BaseComponent;

import dagger.Subcomponent;

@Subcomponent
public interface AvatarSubcomponent extends BaseComponent {

    void injectActivity(UploadAvatarActivity activity);

    void injectFragment(UploadAvatarFragment fragment);
}
