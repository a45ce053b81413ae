/*
 * Represents a play event as an integer code plus a Bundle of extras, and routes events through a
 * PlayEventViewModel looked up for a Context. Senders post either a bare code or a seek event
 * carrying position and duration. Observers register a ResultCallback on the view model, so
 * senders and observers meet whenever ViewModelHelper resolves the same view model for their
 * contexts.
 */
package com.selterel.comvideo.play

import android.content.Context
import android.os.Bundle
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper

/**
 * 播放事件
 */
class PlayEvent(val eventCode: Int, val bundle: Bundle) {

    companion object PlayEventSender {

        private val SEEK_CODE = 1
        private val START_CODE = 2
        private val ERROR_CODE = 3//播放错误
        private val COMPLETE_CODE = 4
        private val BUFFER_START_CODE = 5 //缓冲开始
        private val BUFFER_END_CODE = 6 //缓冲结束

        /**
         * Read-only accessors expose the private codes 1 to 6, so callers compare against these
         * instead of raw numbers.
         */
        val seekCode: Int get() = SEEK_CODE

        val startCode: Int get() = START_CODE

        val errorCode: Int get() = ERROR_CODE

        val completeCode: Int get() = COMPLETE_CODE

        val bufferStartCode: Int get() = BUFFER_START_CODE

        val bufferEndCode: Int get() = BUFFER_END_CODE

        /**
         * A null code posts nothing; otherwise the event carries an empty Bundle.
         */
        fun sendEvent(context: Context?, eventCode: Int?) {
            eventCode?.let {
                val event = PlayEvent(eventCode)
                ViewModelHelper.getViewModel(context, PlayEventViewModel::class.java)?.postValue(event)
            }
        }

        /**
         * 发送seek事件，传position和duration
         */
        fun sendSeekEvent(context: Context?, position: Long?, duration: Long?) {
            // Each value is stored only when it is non-null, under the keys "postion" and
            // "duration", which readers must use exactly.
            val bundle = Bundle()
            position?.let { bundle.putLong("postion", position) }
            duration?.let { bundle.putLong("duration", duration) }
            val event = PlayEvent(seekCode, bundle)
            ViewModelHelper.getViewModel(context, PlayEventViewModel::class.java)?.postValue(event)
        }

        fun observeEvents(context: Context?, callback: ResultCallback<PlayEvent>?) {
            ViewModelHelper.getViewModel(context, PlayEventViewModel::class.java)
                    ?.observe(context, callback)
        }

    }

    constructor(eventCode: Int) : this(eventCode, Bundle())
}
