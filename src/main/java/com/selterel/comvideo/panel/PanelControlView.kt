/*
 * Player control overlay that implements PanelView and creates a PanelControlPresenter, which
 * calls back into it with progress, title and play-state changes. The seek bar and the top and
 * bottom bars are toggled by touch and hidden automatically after a timer. The finish and error
 * views are inflated from ViewStubs the first time they are needed and then reused. Releasing the
 * seek bar reports its 0..1000 position through SeekPanelHelper.
 */
package com.selterel.comvideo.panel

import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.selterel.comvideo.R
import com.selterel.comvideo.logic.VideoDataEvent
import com.selterel.livearch.layout.relative.MvpRelativeLayout
import com.selterel.livearch.presenter.Presenter
import com.selterel.livearch.rx.IoMainTransformer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 控制条
 */
class PanelControlView : MvpRelativeLayout<Presenter>, PanelView {

    var videoSeekBar: SeekBar? = null
    var bottomView: PanelControlBottomView? = null
    var topView: PanelControlTopView? = null
    /**
     * Holds the pending auto-hide timer; it is replaced on each showControls and disposed in
     * onDestroy.
     */
    var disposable: Disposable? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    protected fun newPresenter(lifeCycle: LifecycleRegistry?): PanelControlPresenter {
        return PanelControlPresenter(lifeCycle, this)
    }

    override fun createPresenter(lifeCycle: LifecycleRegistry?): Presenter {
        return newPresenter(lifeCycle)
    }

    override fun inflateLayout() {
        super.inflateLayout()
        videoSeekBar = findViewById(R.id.video_seek_bar) as SeekBar
        bottomView = findViewById(R.id.video_control_bottom) as PanelControlBottomView
        topView = findViewById(R.id.video_control_top) as PanelControlTopView
        // The 0..1000 range matches the presenter's per-mille progress; the bar stays disabled
        // until setEnableView(true).
        videoSeekBar?.max = 1000
        videoSeekBar?.progress = 0
        videoSeekBar?.isEnabled = false

        // Showing the controls at inflation also starts the auto-hide countdown.
        showControls()
    }

    override fun showProgress(progress: Long, time: String) {
        // Positions within the duration give 0..1000, which toInt keeps unchanged.
        videoSeekBar?.progress = progress.toInt()
        bottomView?.setPlayTime(time)
    }

    override fun onSetup() {
        super.onSetup()
        videoSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // The position is sent only when the drag ends, not for every intermediate change.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                SeekPanelHelper.sendProgress(context, progress)
            }
        })
    }

    var playErrorView: View? = null
    var playFinishView: View? = null
    override fun showPlayFinishView() {

        // The finish view is not shown over a visible error view.
        if (playErrorView != null && playErrorView?.isShown == true) {
            return
        }


        // A ViewStub can be inflated only once, since it removes itself from its parent, so the
        // null check keeps inflation to the first call.
        if (null == playFinishView) {
            //inflate
            val view = findViewById(R.id.stub_video_play_finish) as ViewStub
            playFinishView = view.inflate()

            playFinishView?.let { finishView ->
                (finishView.findViewById(R.id.btn_play_finish) as ImageView).setOnClickListener(View.OnClickListener {
                    // Tapping the button requests playback again and hides the finish view.
                    VideoDataEvent.sendPlay(context)
                    playFinishView?.visibility = View.GONE
                })
            }

        }
        playFinishView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        topView?.setShareVisible(false)
    }

    override fun showTitle(title: String) {
        topView?.setTitle(title)
    }

    override fun showErrorMessage(title: String) {
        // If activity is null, a null fragment manager is passed to the dialog.
        VideoFinishDialog.newInstance(title).showWithAutoDismiss(activity?.supportFragmentManager, "dialog")
    }

    override fun onPlayStart() {
        bottomView?.setPlayingState(true)
    }

    val seekbarProgress: Int?
        get() = videoSeekBar?.progress

    override fun onPlayPause() {
        bottomView?.setPlayingState(false)
    }

    override fun onPlayEnd() {

        if (playErrorView == null) {
            //inflate
            val view = findViewById(R.id.stub_video_play_error) as ViewStub
            // Inflated once, like the finish view; later calls only change visibility.
            playErrorView = view.inflate()
            playErrorView?.let { errorView ->
                (errorView.findViewById(R.id.tv_video_play_error) as TextView).setOnClickListener(View.OnClickListener {
                    VideoDataEvent.sendPlay(context)
                    playErrorView?.visibility = View.GONE
                })
            }
        }


        if (playFinishView != null && playFinishView?.isShown == true) {
            playErrorView?.visibility = View.GONE
        }

        playErrorView?.visibility = View.VISIBLE
        bottomView?.setPlayingState(false)

        // Besides showing the error view, this sends SeekPanelHelper a close type.
        SeekPanelHelper.sendType(context, SeekPanelHelper.typeClose)

    }


    override fun onDestroy() {
        // Disposing first stops a pending timer from calling hideControls after destruction.
        disposable?.dispose()
        super.onDestroy()
    }


    /**
     * Every touch toggles the controls, and the return value is still whatever the base class
     * returns.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isControlsVisible()) {
            hideControls()
        } else {
            showControls()
        }

        return super.onTouchEvent(event)
    }


    private fun showControls() {
        videoSeekBar?.visibility = View.VISIBLE
        bottomView?.visibility = View.VISIBLE
        topView?.visibility = View.VISIBLE
        scheduleAutoHide()
    }

    // hides the controls again 5 seconds after they were shown
    private fun scheduleAutoHide() {
        // Disposing the old timer makes repeated showing restart the countdown instead of stacking
        // several hides.
        disposable?.dispose()
        disposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .compose(IoMainTransformer<Long>())
                .subscribe({
                    hideControls()
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Counts as visible if any of the three is shown; isShown also requires every ancestor to be
     * visible.
     */
    private fun isControlsVisible(): Boolean = videoSeekBar?.isShown == true
            || bottomView?.isShown == true
            || topView?.isShown == true

    private fun hideControls() {
        videoSeekBar?.visibility = View.GONE
        bottomView?.visibility = View.GONE
        topView?.visibility = View.GONE
    }

    companion object {}

    override fun setEnableView(z: Boolean) {
        if (!z) {
            // Disabling resets the progress to 0, while enabling keeps the current position.
            videoSeekBar?.progress = 0
        }
        videoSeekBar?.isEnabled = z
        bottomView?.setPlayEnable(z)
    }

    override fun getLayout(): Int {
        return R.layout.video_control_view
    }

}
