/*
 * Event object and static helpers that publish player commands through VideoDataActionViewModel,
 * which VideoDataProxy observes and maps to VideoDataLogic calls. Each helper builds an event from
 * a numeric code and a bundle of arguments, then sets it with value or postValue. The codes sent
 * here are 101 initialize, 102 play, 104 seek, 105 title and 106 auto-play.
 */
package com.selterel.comvideo.logic

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper

class VideoDataEvent {
    val code: Int
    /**
     * Never null: the code-only constructor supplies an empty bundle, so readers get defaults such
     * as 0 or false for missing keys.
     */
    var bundle: Bundle

    constructor(code: Int) {
        this.code = code
        this.bundle = Bundle()
    }

    constructor(code: Int, bundle: Bundle)  {
        this.code = code
        this.bundle = bundle
    }

    companion object {
        /**
         * Bundle keys shared with VideoDataProxy, which reads them back when it handles codes 104,
         * 105 and 106.
         */
        val progressKey = "progress"
        val KEY_TEXT = "text"
        val autoPlayKey = "auto_play"

        fun observeEvents(context: Context?, callback: ResultCallback<VideoDataEvent>?) {
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.observe(context, callback)
        }

        fun sendCode(context: Context?, code: Int?) {
            if (code == null) return
            val event = VideoDataEvent(code)
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.value = event
        }

        fun sendTitle(context: Context?, title: String?) {
            val bundle = Bundle()
            // An empty or null title leaves the key out, and the proxy then falls back to an empty
            // string.
            if (!TextUtils.isEmpty(title)) {
                bundle.putString(VideoDataEvent.KEY_TEXT, title)
            }
            val event = VideoDataEvent(105, bundle)
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.value = event
        }

        fun sendInitialize(context: Context?) {
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.postValue(VideoDataEvent(101))
        }

        fun sendPlay(context: Context?) {
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.postValue(VideoDataEvent(102))
        }

        fun sendSeek(context: Context?, position: Long) {
            val bundle = Bundle()
            bundle.putLong(progressKey, position)
            val event = VideoDataEvent(104)
            // Replaces the empty bundle created by the code-only constructor.
            event.bundle = bundle
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.value = event
        }

        fun sendAutoPlay(context: Context?, autoPlay: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean(autoPlayKey, autoPlay)
            val event = VideoDataEvent(106)
            event.bundle = bundle
            val viewModel = ViewModelHelper.getViewModel(context, VideoDataActionViewModel::class.java)
            viewModel?.postValue(event)
        }
    }
}
