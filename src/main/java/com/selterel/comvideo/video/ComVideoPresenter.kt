/*
 * Presenter for the playback screen, bound to the fragment lifecycle; it adds no behaviour of its
 * own beyond the base presenter.
 */
package com.selterel.comvideo.video

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.presenter.BasePresenter

class ComVideoPresenter : BasePresenter<ComVideoView> {
    constructor(lifecycleRegistry: LifecycleRegistry, comVideoView: ComVideoView) : super(lifecycleRegistry, comVideoView)



    override fun onCreate() {
        super.onCreate()
    }
}
