/*
 * Dagger subcomponent whose one method injects fields into a YoyoVideoViewImpl.
 */
package com.selterel.tga.clean.e.subcomponent;

import com.selterel.tga.clean.bridge.YoyoVideoViewImpl;

import dagger.Subcomponent;

@Subcomponent
public interface SubcomponentInjector {
    void inject(YoyoVideoViewImpl destination);
}
