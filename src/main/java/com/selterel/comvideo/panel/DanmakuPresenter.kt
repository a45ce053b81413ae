package com.selterel.comvideo.panel

import android.arch.lifecycle.LifecycleRegistry
import android.text.SpannableStringBuilder
import com.selterel.comvideo.play.danmaku.DanmakuMessage
import com.selterel.comvideo.play.danmaku.DanmakuView2
import com.selterel.comvideo.view.danmaku.DanmakuController
import com.selterel.comvideo.view.danmaku.DefaultDanmakuController
import com.selterel.livearch.presenter.BasePresenter
import com.selterel.livearch.viewmodel.ResultCallback

/**
 * Shows the danmaku of the video page: builds the danmaku view into its host view and adds the
 * text of each notice that DanmakuMessage sends; it pauses, resumes and ends with the host.
 */
class DanmakuPresenter(lifecycleRegistry: LifecycleRegistry?, view: DanmakuView2)
    : BasePresenter<DanmakuView2>(lifecycleRegistry, view) {

    private val controller: DanmakuController = DefaultDanmakuController()

    init {
        // The danmaku view is attached before observing, so the first notice already has a view to
        // land in.
        view.attachDanmaku(controller.createView(view.context, null))
        DanmakuMessage.observe(view.context, ResultCallback<DanmakuMessage> { message ->
            val text = message?.bundle?.getString(DanmakuMessage.textKey)
            // Only notices with non-empty text are shown, and every other message type is ignored.
            if (message?.type == DanmakuMessage.typeNotice && !text.isNullOrEmpty()) {
                val item = DanmakuController.DanmakuItem()
                item.setPlainText(text)
                item.setStyledText(SpannableStringBuilder(text))
                // When prepareItem gives null, the unprepared item is added as it is.
                controller.addDanmaku(controller.prepareItem(item) ?: item)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The controller follows the host's lifecycle, and each call comes after the base class
        // has handled the event.
        controller.resume()
    }

    override fun onPause() {
        super.onPause()
        controller.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the controller is not used again, since nothing here recreates it.
        controller.release()
    }
}
