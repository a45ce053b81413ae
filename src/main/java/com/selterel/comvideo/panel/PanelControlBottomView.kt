package com.selterel.comvideo.panel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The bottom bar of the video panel: a pause button, which asks the player to pause through
 * SeekPanelHelper, and the played time.
 */
class PanelControlBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val playButton = TextView(context)
    private val timeText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setTextColor(Color.WHITE)
        timeText.setTextColor(Color.WHITE)
        addView(playButton)
        addView(timeText)
        // The view starts with the play label before the player reports any state.
        setPlayingState(false)
        playButton.setOnClickListener {
            SeekPanelHelper.sendType(context, SeekPanelHelper.typePause)
        }
    }

    fun setPlayTime(time: String?) {
        timeText.text = time
    }

    fun setPlayingState(playing: Boolean) {
        // The label names the action the button offers: "暂停 " while playing and "播放 " when paused.
        // The selected state mirrors playing.
        playButton.text = if (playing) "暂停 " else "播放 "
        playButton.isSelected = playing
    }

    fun setPlayEnable(enable: Boolean) {
        // A disabled button gets no clicks, so no pause request is sent.
        playButton.isEnabled = enable
    }
}
