/*
 * Dagger subcomponent that inherits BaseComponent's methods and can inject dependencies into a
 * YoyoChatClient.
 */
package com.selterel.tga.clean.e.subcomponent;

import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.yoyo.chat.YoyoChatClient;

import dagger.Subcomponent;

@Subcomponent
public interface InjectableSubcomponent extends BaseComponent {
    void inject(YoyoChatClient yoyoChatClient);
}
