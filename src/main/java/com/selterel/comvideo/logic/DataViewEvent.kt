/*
 * Event object and static helpers that publish view-level events through DataViewActionViewModel,
 * which they look up from a context via ViewModelHelper. Observers register with observeEvents and
 * receive each event's code plus an optional bundle.
 */
package com.selterel.comvideo.logic

import android.content.Context
import android.os.Bundle
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper

class DataViewEvent {
    /**
     * Nullable in type, but both constructors assign a non-null code.
     */
    val code: Int?
    val bundle: Bundle?

    constructor(code: Int) {
        this.code = code
        this.bundle = null
    }

    constructor(code: Int, bundle: Bundle)  {
        this.code = code
        this.bundle = bundle
    }

    companion object {
        fun observeEvents(context: Context?, callback: ResultCallback<DataViewEvent>?) {
            val viewModel = ViewModelHelper.getViewModel(context, DataViewActionViewModel::class.java)
            viewModel?.observe(context, callback)
        }

        fun sendCode(context: Context?, code: Int?) {
            // A null code is dropped, so nothing is published.
            if (code == null) return
            val event = DataViewEvent(code)
            val viewModel = ViewModelHelper.getViewModel(context, DataViewActionViewModel::class.java)
            viewModel?.value = event
        }

        fun sendNextVideo(context: Context?, title: String?, isLastVideo: Boolean) {
            val bundle = Bundle()
            bundle.putString("key_next_video_title", title)
            bundle.putBoolean("key_is_last_video", isLastVideo)
            val viewModel = ViewModelHelper.getViewModel(context, DataViewActionViewModel::class.java)
            // Code 2001 carries the next title, possibly null, and whether this is the last video.
            viewModel?.postValue(DataViewEvent(2001, bundle))
        }
    }
}
