/*
 * Carries playback-panel commands as a type code plus a Bundle and publishes them through a
 * PanelControlViewModel looked up from a Context. Each send function builds one message and hands
 * it to setState. observeMessages registers a callback on the same view model, so senders and
 * observers meet only when their contexts resolve to the same view model instance. If the lookup
 * returns null, sending and observing both do nothing.
 */
package com.selterel.comvideo.panel

import android.content.Context
import android.os.Bundle
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.playproxy.data.PlayerSource

/**
 * One message: type picks the action and bundle holds its data. The one-argument form gets an
 * empty Bundle, which is how sendType builds it.
 */
class SeekPanelHelper @JvmOverloads constructor(val type: Int, val bundle: Bundle = Bundle()) {

    companion object {
        /**
         * Codes and keys are private vars exposed only through the read-only getters below, so
         * outside code can read them but not reassign them.
         */
        private var TYPE_PROGRESS = 1
        private var TYPE_PAUSE = 2
        private var TYPE_HIDE = 3
        private var TYPE_SOURCE = 4
        private var TYPE_CLOSE = 5

        private var KEY_POSITION = "position"
        private var KEY_PLAY_SOURCE = "play_source"

        val typeProgress: Int
            get() = TYPE_PROGRESS
        val typePause: Int
            get() = TYPE_PAUSE
        val typeHide: Int
            get() = TYPE_HIDE
        val typeSource: Int
            get() = TYPE_SOURCE
        val typeClose: Int
            get() = TYPE_CLOSE
        val keyPosition: String
            get() = KEY_POSITION
        val keyPlaySource: String
            get() = KEY_PLAY_SOURCE

        fun sendProgress(context: Context?, progress: Int?) {
            val bundle = Bundle()
            // A null progress still sends a progress message, just without a position key, so a
            // reader using getInt sees 0.
            progress?.let {
                bundle.putInt(KEY_POSITION, it)
            }
            val seekUpdateHelper = SeekPanelHelper(TYPE_PROGRESS, bundle)
            ViewModelHelper.getViewModel(context, PanelControlViewModel::class.java)?.setState(seekUpdateHelper)
        }

        fun sendSource(context: Context?, source: PlayerSource?) {
            val bundle = Bundle()
            // putSerializable takes a Serializable, so PlayerSource has to be one for this call to
            // compile.
            bundle.putSerializable(KEY_PLAY_SOURCE, source)
            val seekUpdateHelper = SeekPanelHelper(TYPE_SOURCE, bundle)
            ViewModelHelper.getViewModel(context, PanelControlViewModel::class.java)?.setState(seekUpdateHelper)
        }

        fun sendType(context: Context?, type: Int?) {
            // A null type sends nothing at all, unlike sendProgress, which still sends.
            type?.let {
                val seekUpdateHelper = SeekPanelHelper(it)
                ViewModelHelper.getViewModel(context, PanelControlViewModel::class.java)?.setState(seekUpdateHelper)
            }
        }

        fun observeMessages(context: Context?, resultCallback: ResultCallback<SeekPanelHelper>?) {
            // The same context serves both to find the view model and as the owner passed to
            // observe.
            ViewModelHelper.getViewModel(context, PanelControlViewModel::class.java)?.observe(context, resultCallback)
        }
    }


}
