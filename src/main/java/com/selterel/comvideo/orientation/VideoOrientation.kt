package com.selterel.comvideo.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import com.selterel.livearch.viewmodel.LifecycleObject
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper

/**
 * Turns the video page as its views ask through OrientationViewModel: 0 portrait, 1 landscape.
 */
class VideoOrientation(private val activity: Activity) : LifecycleObject(activity) {

    init {
        // When getViewModel gives null, no observer is set and the page never turns.
        ViewModelHelper.getViewModel(activity, OrientationViewModel::class.java)
                ?.observe(activity, ResultCallback<OrientationEvent> { event ->
                    when (event?.orientation) {
                        0 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        1 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                })
    }

    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    class Factory {
        /**
         * A null activity gives null, so callers must allow for no VideoOrientation.
         */
        fun create(activity: Activity?): VideoOrientation? = activity?.let { VideoOrientation(it) }
    }
}
