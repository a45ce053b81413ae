/*
 * Drives a PanelView from three event streams that the init block subscribes to: play events for
 * seek progress, start, completion and error; replay info from ReplayInfoViewModel; and next-video
 * data events. Replay info either passes a play source to SeekPanelHelper or puts the view into
 * its end state. When play completes, isLastVideo decides between the finish view and asking for
 * initialization. Only onNextVideoInfo sets that flag and onDestroy clears it, so next-video info
 * must arrive before completion for the choice to reflect it.
 */
package com.selterel.comvideo.panel

import android.arch.lifecycle.LifecycleRegistry
import android.os.Bundle
import com.selterel.comvideo.logic.DataViewEvent
import com.selterel.comvideo.logic.VideoDataEvent
import com.selterel.comvideo.model.ReplayInfoModel
import com.selterel.comvideo.play.PlayEvent
import com.selterel.comvideo.util.TimeFormat
import com.selterel.comvideo.video.viewmodel.ReplayInfoViewModel
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.StatusCode
import com.selterel.livearch.viewmodel.ViewModelHelper
import com.selterel.utils.log.Logger2

class PanelControlPresenter(lifecycleRegistry: LifecycleRegistry?, view: PanelView?) : BasePresenter<PanelView>(lifecycleRegistry, view) {


    fun updateProgress(bundle: Bundle) {

        // The keys are read exactly as spelled, so the sender must use the same keys;
        // Bundle.getLong gives 0 for a missing key.
        val postion = bundle.getLong("postion")
        val duration = bundle.getLong("duration")
        // Progress is per mille to match the seek bar's max of 1000, e.g. postion 30000, duration
        // 120000 gives 1000*30000/120000 = 250; integer division truncates, and a zero duration
        // yields 0 instead of dividing by zero.
        val progress = if (duration != 0L) 1000 * postion / duration else 0L
        val time = TimeFormat.formatDuration(postion) + "/" + TimeFormat.formatDuration(duration)
        view?.showProgress(progress, time)
    }

    init {
        PlayEvent.observeEvents(view?.context, object : ResultCallback<PlayEvent> {
            override fun run(event: PlayEvent?) {
                when (event?.eventCode) {
                    // A seek event must carry a bundle; the !! throws otherwise.
                    PlayEvent.seekCode -> updateProgress(event.bundle!!)

                    PlayEvent.startCode -> onVideoPlayStart()

                    PlayEvent.completeCode -> onVideoPlayFinish()

                    PlayEvent.errorCode -> view?.onPlayEnd()
                }
            }
        })

        //历史直播数据
        ViewModelHelper.getViewModel(view?.context, ReplayInfoViewModel::class.java)?.observe(view?.context, object : ResultCallback<ReplayInfoModel> {
            override fun run(model: ReplayInfoModel?) {
                // A null model also lands in the else branch, since null never equals SUCCESS.
                if (model?.modelCode == StatusCode.SUCCESS) {

                    handleReplayInfo(model)
                    val title = model?.title ?: ""
                    showTitle(title)

                } else {
                    // Disabling the controls also resets the seek bar to 0 in the view.
                    setControlsEnabled(false)
                    view?.onPlayEnd()
                }
            }
        })

        //更新下一个视频
        DataViewEvent.observeEvents(view?.context, object : ResultCallback<DataViewEvent> {
            override fun run(event: DataViewEvent?) {
                when (event?.code) {
                    // Code 2001 carries the next-video bundle; 2002 only hides the share button
                    // through the view's hideLoading.
                    2001 -> {
                        onNextVideoInfo(event.bundle)
                    }
                    2002 -> {
                        view?.hideLoading()
                    }
                }
            }
        })
    }

    fun onVideoPlayFinish() {
        Logger2.log("videoPlayFinish")
        setControlsEnabled(false)
        // With no next-video info received, isLastVideo is still false, so this takes the
        // initialize branch.
        if (isLastVideo) {
            view?.showPlayFinishView()
        } else {
            VideoDataEvent.sendInitialize(view?.context)
            view?.onPlayPause()
        }

    }

    /**
     * A null model, a model that cannot play, or replayVideoStatus 2 all end in onPlayEnd; only
     * the remaining case hands palySoure to SeekPanelHelper.
     */
    fun handleReplayInfo(data: ReplayInfoModel?) {
        data?.let {
            if (!it.canPlay()) {
                view?.onPlayEnd()
                return
            }
            if (it.replayVideoStatus == 2) {
                view?.onPlayEnd()
            } else {
                SeekPanelHelper.sendSource(view?.context, it.palySoure)
            }
        } ?: let { view?.onPlayEnd() }

    }


    fun showTitle(title: String) {
        view?.showTitle(title)
    }

    fun setControlsEnabled(z: Boolean) {
        view?.setEnableView(z)
    }

    fun onVideoPlayStart() {
        setControlsEnabled(true)
        view?.onPlayStart()
    }

    private var isLastVideo: Boolean = false
    fun onNextVideoInfo(bundle: Bundle?) {
        // A missing bundle or key counts as the last video, which shows the finish view.
        isLastVideo = bundle?.getBoolean("key_is_last_video", true) ?: true
        var nextVideoTitle = bundle?.getString("key_next_video_title", "") ?: ""
        if (isLastVideo) {
            view?.showPlayFinishView()
        } else {
            // On this view the title is shown in a VideoFinishDialog, not as an error text.
            view?.showErrorMessage(nextVideoTitle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so a later presenter lifetime does not start out believing the last video was
        // reached.
        isLastVideo = false
    }
}
