/*
 * Shows a small dialog at the end of a video that offers replay or play-next, and starts the next
 * video by itself if neither button is pressed in time. newInstance stores the title in arguments,
 * initView reads it back and afterViewCreated wires the buttons. showWithAutoDismiss has to be
 * used instead of plain show for the three-second timer to start. userClicked and timerDisposable
 * are shared between the buttons and the timer, so a press cancels the automatic play.
 */
package com.selterel.comvideo.panel

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selterel.comvideo.R
import com.selterel.comvideo.logic.VideoDataEvent
import com.selterel.livearch.fragment.dialog.BaseDialogFragment
import com.selterel.livearch.rx.IoMainTransformer
import com.selterel.utils.common.ScreenUtil2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VideoFinishDialog : BaseDialogFragment() {

    private var replayButton: ImageView? = null
    private var nextButton: ImageView? = null
    private var titleView: TextView? = null
    private var timerDisposable: Disposable? = null
    /**
     * Set by either button; the timer callback checks it, so a tick that still arrives after a
     * press does nothing.
     */
    private var userClicked = false

    override fun getLayoutId(): Int = R.layout.dialog_play_next

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The window is fixed at 280 by 64 dp, converted to pixels for the screen density.
        val attributes = dialog?.window?.attributes
        attributes?.gravity = Gravity.CENTER
        attributes?.width = ScreenUtil2.dip2px(context, 280f)
        attributes?.height = ScreenUtil2.dip2px(context, 64f)
        dialog?.window?.attributes = attributes
        // With the dialog not cancelable, only a button or the timer closes it.
        dialog?.setCancelable(false)
    }

    override fun initView(view: View?) {
        super.initView(view)
        replayButton = view?.findViewById(R.id.btn_replay_refresh)
        nextButton = view?.findViewById(R.id.btn_play_next)
        titleView = view?.findViewById(R.id.tv_video_title)
        // The title falls back to empty if the arguments lack it, for example when the dialog was
        // not built with newInstance.
        titleView?.text = arguments?.getString(KEY_PLAYING_TITLE, "")
    }

    override fun afterViewCreated() {
        super.afterViewCreated()

        nextButton?.setOnClickListener {
            this.userClicked = true
            timerDisposable?.dispose()
            // Next sends false here, where the timer path sends true for the same auto-play event.
            VideoDataEvent.sendAutoPlay(context, false)
            dismiss()
        }
        replayButton?.setOnClickListener {
            this.userClicked = true
            timerDisposable?.dispose()
            VideoDataEvent.sendPlay(context)
            dismiss()
        }
    }

    fun showWithAutoDismiss(manager: FragmentManager?, tag: String) {
        super.show(manager, tag)
        // Plays the next video by itself after 3 seconds unless a button was pressed
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .compose(IoMainTransformer())
                .subscribe({
                    if (!userClicked) {
                        // the page may be in the background with its state saved by now
                        dismissAllowingStateLoss()
                        VideoDataEvent.sendAutoPlay(context, true)
                    }
                }, {
                    // A timer error still closes the dialog and auto-plays, just as if the time
                    // had run out.
                    it.printStackTrace()
                    dismissAllowingStateLoss()
                    VideoDataEvent.sendAutoPlay(context, true)
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here keeps a pending timer from firing after the fragment is destroyed.
        timerDisposable?.dispose()
    }

    companion object {

        private val KEY_PLAYING_TITLE = "com.selterel.comvideo.panel.VideoFinishDialog.title"

        fun newInstance(title: String): VideoFinishDialog {
            return VideoFinishDialog().apply {
                val dialogArguments = Bundle()
                dialogArguments.putString(KEY_PLAYING_TITLE, title)
                arguments = dialogArguments
            }
        }
    }
}
