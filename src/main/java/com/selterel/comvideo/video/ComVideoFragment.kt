/*
 * Fragment for the playback screen that links a video player view to a control panel. onCreate
 * sets up orientation handling for the host activity. initView builds the video data from the
 * arguments and finds both views, but only when arguments exist. Without arguments both views stay
 * null, and the tap listener is never attached. A single tap on the player copies the panel's seek
 * bar progress onto the player, and the screen stays on while the fragment is resumed.
 */
package com.selterel.comvideo.video

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.selterel.comvideo.R
import com.selterel.comvideo.logic.VideoDataProxy
import com.selterel.comvideo.orientation.VideoOrientation
import com.selterel.comvideo.panel.PanelControlView
import com.selterel.comvideo.play.VideoPlayView
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.presenter.Presenter

class ComVideoFragment : MvpFragment<Presenter>(), ComVideoView {

    var videoPlayView: VideoPlayView? = null
    var panelControlView: PanelControlView? = null

    override fun getLayoutId(): Int = R.layout.fragment_com_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoOrientation.FACTORY.create(activity)
    }

    override fun initView(view: View?) {
        super.initView(view)
        if (arguments != null) {
            //构建视频数据
            VideoDataProxy.create(activity, arguments)
            //视频播放器
            videoPlayView = view?.let { it.findViewById(R.id.videoPlayView) as VideoPlayView }
            panelControlView = view?.let { it.findViewById(R.id.panelControlView) as PanelControlView }

        }
    }

    override fun initListeners() {
        super.initListeners()
        videoPlayView?.setOnVideoPlayListener(object : VideoPlayView.OnVideoPlayListener {
            // Does nothing if the panel is missing or reports no progress.
            override fun onSingleTap() {
                val seekbarProgress = panelControlView?.seekbarProgress
                if (seekbarProgress != null) {
                    videoPlayView?.setSeekBarProgress(seekbarProgress)
                }
            }
        })
    }

    protected fun createComVideoPresenter(): ComVideoPresenter = ComVideoPresenter(lifecycle, this)

    override fun createPresenter(): Presenter = createComVideoPresenter()


    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the screen may sleep once the fragment is no longer in the
        // foreground.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(bundle: Bundle?): ComVideoFragment {
            val fragment = ComVideoFragment()
            // Stored as arguments, so the bundle survives fragment recreation and reaches
            // initView.
            fragment.arguments = bundle
            return fragment
        }
    }
}
