/*
 * On registration, after the base module's own setup, adds the replay API factory to
 * ServiceLocator and exposes NavigationRegistry under "common_video_provider".
 */
package com.selterel.comvideo.router

import com.selterel.comvideo.data.factory.ReplayApiFactory
import com.selterel.livearch.core.ServiceLocator
import com.selterel.tga.core.BaseModule
import com.selterel.tga.core.ProviderManager

class ComVideoModule:BaseModule(){

    override fun register() {
        super.register()
        ServiceLocator.getInstance().addProvider(ReplayApiFactory())
        ProviderManager.getInstance().registerProvider("common_video_provider",NavigationRegistry())
    }
}
