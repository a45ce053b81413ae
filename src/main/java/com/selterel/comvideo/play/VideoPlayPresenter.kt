/*
 * Connects panel messages to the video player view and tracks the play position with a timer.
 * During construction it subscribes to SeekPanelHelper messages and turns each type into a view
 * call: seek, pause, init, play a source or stop. startProgressTimer feeds ticks into savePosition
 * while the view is ready, and onDestroy disposes the timer.
 */
package com.selterel.comvideo.play

import android.arch.lifecycle.LifecycleRegistry
import android.os.Bundle
import com.selterel.comvideo.panel.SeekPanelHelper
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.presenter3.TimerPresenter
import com.selterel.livearch.presenter.callback.TickCallback
import com.selterel.livearch.presenter.params.TimerParams
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.playproxy.data.PlayerSource

class VideoPlayPresenter(registry: LifecycleRegistry?, view: VideoPlayContract) : BasePresenter<VideoPlayContract>(registry, view) {

    private var progressTimer: TimerPresenter? = null

    init {
        // Subscribes during construction, using whatever context view gives at that moment.
        SeekPanelHelper.observeMessages(this.view?.getContext(), object : ResultCallback<SeekPanelHelper> {
            override fun run(panelEventHelper: SeekPanelHelper?) {

                val type = panelEventHelper?.type
                when (type) {
                    // The !! holds here because type only matches a code when panelEventHelper was
                    // non-null.
                    SeekPanelHelper.typeProgress -> updateProgress(panelEventHelper!!.bundle)
                    SeekPanelHelper.typePause -> this@VideoPlayPresenter.view?.pause()
                    SeekPanelHelper.typeHide -> this@VideoPlayPresenter.view?.init()
                    SeekPanelHelper.typeSource -> {
                        val source = panelEventHelper!!.bundle.getSerializable(SeekPanelHelper.keyPlaySource)
                        // This cast expects the bundle to hold a PlayerSource under keyPlaySource,
                        // as sendSource writes it.
                        val playSource = source as PlayerSource
                        this@VideoPlayPresenter.view?.play(playSource)
                    }
                    SeekPanelHelper.typeClose -> this@VideoPlayPresenter.view?.stop()
                }
            }
        })
    }

    fun updateProgress(progressData: Bundle) {
        // A missing key reads as 0, so a progress message sent with null progress seeks to 0
        // percent.
        val progress = progressData.getInt(SeekPanelHelper.keyPosition)
        view?.seekToPercent(progress)
    }

    /**
     * Each call reuses one TimerPresenter and disposes any earlier binding before binding again
     * with default TimerParams, so only one tick stream runs at a time.
     */
    fun startProgressTimer(restart: Boolean) {
        if (this.progressTimer == null) {
            this.progressTimer = TimerPresenter()
        } else {
            this.progressTimer?.dispose()
        }
        this.progressTimer?.bind(TimerParams(), object : TickCallback {
            override fun onTick(ticks: Long) {
                // Ticks that arrive while the view isn't ready are dropped rather than saved.
                if (!isViewReady()) {
                    return
                }
                view?.savePosition(ticks)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        this.progressTimer?.dispose()
    }
}
