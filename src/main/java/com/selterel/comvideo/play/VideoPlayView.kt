/*
 * Hosts a video player inside a relative layout, drives it through a PlayerController and turns
 * player callbacks into PlayEvent broadcasts. play builds a player config and starts the source.
 * The cached listener then enables or disables gesture seeking, starts the presenter's progress
 * timer and, on a reload, restarts from the saved position. Gesture seeking keeps a 0 to 1000
 * progress value in seekBarProgress and hands it to SeekPanelHelper when the gesture ends. The
 * suspend flag separates an explicit pause from a lifecycle pause, so onResume recovers the player
 * only when pause() was not requested.
 */
package com.selterel.comvideo.play

import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selterel.comvideo.R
import com.selterel.comvideo.logic.VideoDataEvent
import com.selterel.comvideo.panel.SeekPanelHelper
import com.selterel.comvideo.util.TimeFormat
import com.selterel.livearch.layout.relative.MvpRelativeLayout
import com.selterel.playproxy.PlayerEventAdapter as OnPlayerListener
import com.selterel.playproxy.PlayerController
import com.selterel.playproxy.data.PlayerConfig
import com.selterel.playproxy.data.PlayerError
import com.selterel.playproxy.data.PlayerExtras
import com.selterel.playproxy.data.PlayerSource
import com.selterel.utils.log.Logger2
import com.selterel.view.mediagesture.MediaGestureView

class VideoPlayView : MvpRelativeLayout<VideoPlayPresenter>, VideoPlayContract {

    var playView: ViewGroup? = null
    var lzPlayer: PlayerController? = null
    var progressbar: View? = null
    var onPlayerListener: OnPlayerListener? = null
    var mediagestView: MediaGestureView? = null

    internal var onVideoPlayListener: OnVideoPlayListener? = null

    /**
     * Progress on a 0 to 1000 scale, moved by gestures and by setSeekBarProgress; while it is
     * null, gestures neither change it nor update the label.
     */
    var seekBarProgress: Int? = 0

    /**
     * Position saved by savePosition and used by onReload to restart from where playback was.
     */
    var currentPostion: Long? = 0L
    var playSource: PlayerSource? = null
    var img_background: View? = null

    /**
     * Becomes true after pause() and false after play() or init(); onResume recovers only when
     * this is not true, and seekToPercent does nothing while it is true.
     */
    private var suspend: Boolean? = false

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun createPresenter(registry: LifecycleRegistry?): VideoPlayPresenter {
        return VideoPlayPresenter(registry, this)
    }


    override fun inflateLayout() {
        super.inflateLayout()
        playView = findViewById<View>(R.id.playView) as ViewGroup
        img_background = findViewById<View>(R.id.img_background) as View
        progressbar = findViewById<View>(R.id.progressbar) as View
        mediagestView = findViewById<View>(R.id.mediagestView) as MediaGestureView
        // The controller is created only here, so player calls made before inflation are skipped
        // by the null-safe calls.
        lzPlayer = PlayerController(context)
    }


    override fun getLayout(): Int {
        return R.layout.video_play_view
    }


    override fun onSetup() {
        super.onSetup()
        mediagestView?.setOnMediaGestureListener(object : MediaGestureView.MediaGestureListener {
            override fun onTouchDown() {
                onVideoPlayListener?.onSingleTap()
            }

            // backward takes precedence when both are positive. Example: progress 950 with forward
            // 80 gives 1030, clamped to 1000; progress 20 with backward 30 gives 0.
            override fun onSeekProgress(view: TextView?, backward: Long, forward: Long) {
                if (backward.toInt() == 0 && forward.toInt() == 0) return
                var progress = seekBarProgress?.toLong()
                val maxProgress = 1000L
                if (progress != null) {
                    if (backward > 0) {
                        progress = if (progress - backward < 0) 0 else progress - backward
                    } else if (forward > 0) {
                        progress = if (progress + forward > maxProgress) maxProgress else progress + forward
                    }
                }
                val duration = lzPlayer?.duration
                if (duration != null && progress != null) {
                    // Maps progress to a time for the label, e.g. duration 60000 and progress 500
                    // give 30000.
                    val curPosition = duration * progress / maxProgress
                    view?.text = TimeFormat.formatDuration(curPosition)
                }
                // Stored even when no duration was available, so the next gesture continues from
                // this value.
                seekBarProgress = progress?.toInt()
            }

            override fun onSeekEnd() {
                // Only the final progress is sent, once the gesture ends.
                SeekPanelHelper.sendProgress(context, seekBarProgress)
            }
        })
    }

    override fun savePosition(position: Long) {
        // Only when the play state is 2 is the position read from the player and broadcast with
        // its duration; otherwise currentPostion keeps its old value.
        if (lzPlayer?.playState?.state == 2) {
            currentPostion = lzPlayer?.currentPosition
            val duration = lzPlayer?.duration
            PlayEvent.sendSeekEvent(context, currentPostion, duration)
        }
    }

    override fun play(playerSource: PlayerSource) {
        // Clearing suspend lets onResume recover this playback.
        suspend = false
        this.playSource = playerSource
        img_background?.visibility = View.GONE
        // A source with a non-empty tag gets its url cleared and player type 1; any other source
        // uses type 2.
        var playerType: Int

        //播放特殊的流时需要传个tag来标识
        if (playerSource.tag != null && !TextUtils.isEmpty(playerSource.tag.toString())) {
            playerSource.url = ""
            playerType = 1
        } else {
            playerType = 2
        }

        val playerConfig = PlayerConfig.PlayerConfigBuilder()
                .setContainer(playView)
                .setView(progressbar)
                .setPlayerType(playerType)
                .build()
        // The config, cached listener and extras are applied before start, and the volume is set
        // to 0 before playback begins.
        lzPlayer?.bindConfig(playerConfig)
        lzPlayer?.setCallback(playerListener)
        val extras = PlayerExtras()
        extras.putInt("is_video", 1)
        lzPlayer?.setExtras(extras)
        lzPlayer?.setVolume(0)
        lzPlayer?.start(playerSource)
    }


    /**
     * Built once and cached in onPlayerListener, so each play call registers the same listener
     * instance.
     */
    val playerListener: OnPlayerListener
        get() {
            if (onPlayerListener == null) {
                onPlayerListener = object : OnPlayerListener() {

                    override fun onPrepared(extra: Bundle?) {
                        super.onPrepared(extra)
                        // Gesture seeking is enabled on prepare and disabled again on finish or
                        // error.
                        mediagestView?.setEableSeek(true)
                        presenter?.startProgressTimer(true)
                        PlayEvent.sendEvent(context, PlayEvent.startCode)
                    }

                    override fun onInfo(what: Int, extrainfo: Any?) {
                        super.onInfo(what, extrainfo)
                        when (what) {
                            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                                PlayEvent.sendEvent(context, PlayEvent.bufferStartCode)
                            }
                            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                                PlayEvent.sendEvent(context, PlayEvent.bufferEndCode)
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mediagestView?.setEableSeek(false)
                        PlayEvent.sendEvent(context, PlayEvent.completeCode)
                    }

                    override fun onError(error: PlayerError?) {
                        super.onError(error)
                        mediagestView?.setEableSeek(false)
                        PlayEvent.sendEvent(context, PlayEvent.errorCode)
                    }

                    override fun onReload(isShowToast: Boolean) {
                        super.onReload(isShowToast)
                        // A true isShowToast finishes the hosting activity; false replays the last
                        // source from currentPostion, provided both are set.
                        if (isShowToast) {
                            activity?.finish()
                        } else {
                            if (this@VideoPlayView.playSource != null && this@VideoPlayView.currentPostion != null) {
                                // Writing the saved position into the source makes the replay
                                // start there.
                                this@VideoPlayView.playSource?.position = this@VideoPlayView.currentPostion as Long
                                Logger2.debug("currentPostion=" + this@VideoPlayView.currentPostion)

                                this@VideoPlayView.play(this@VideoPlayView.playSource as PlayerSource)
                            }
                        }
                    }
                }
            }
            return onPlayerListener as OnPlayerListener
        }

    override fun seekToPercent(percent: Int?) {
        if (!(suspend as Boolean)) {
            // Example: percent 555 gives seekNo 55 after integer division, and a duration of
            // 120000 gives a target of 66000. Both percent and duration must be non-null here,
            // since the casts to Int do not accept null.
            val seekNo = (percent as Int) / 10
            val duration = lzPlayer?.duration?.toInt()
            val tosekSize = (duration as Int) * seekNo / 100
            lzPlayer?.seekTo(tosekSize)
            // The same target is also broadcast through VideoDataEvent.
            VideoDataEvent.sendSeek(context, tosekSize.toLong())
        }
    }


    override fun init() {
        // Resetting the explicit-pause flag lets a later onResume recover as well.
        suspend = false
        lzPlayer?.recover()
    }


    override fun stop() {
        // The background view hidden by play is shown again once playback stops.
        img_background?.visibility = View.VISIBLE
        lzPlayer?.stop()
    }

    override fun pause() {
        // Setting suspend keeps onResume from restarting a player the caller paused.
        suspend = true
        lzPlayer?.suspend()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is released here, and only inflateLayout creates one.
        lzPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        // A lifecycle pause leaves suspend unchanged, so onResume recovers the player afterwards.
        lzPlayer?.suspend()
    }

    override fun onResume() {
        super.onResume()
        // A null suspend counts as not suspended here.
        if (suspend != true) lzPlayer?.recover()
    }


    fun setOnVideoPlayListener(onVideoPlayListener: OnVideoPlayListener) {
        this.onVideoPlayListener = onVideoPlayListener
    }

    fun setSeekBarProgress(progress: Int) {
        seekBarProgress = progress
    }

    /**
     * Callers can set the flag directly, including to null, which onResume treats as not
     * suspended.
     */
    fun setSuspend(suspend: Boolean?) {
        this.suspend = suspend
    }

    interface OnVideoPlayListener {
        fun onSingleTap()
    }
}
