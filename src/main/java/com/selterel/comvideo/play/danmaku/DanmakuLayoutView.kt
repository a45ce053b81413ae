/*
 * A relative layout that hosts a danmaku view and sizes its height by screen orientation. The base
 * class asks createPresenter for a presenter, which is a DanmakuPresenter given this view.
 * attachDanmaku then adds the supplied view so it fills the inflated content view. After
 * inflation, and again on each configuration change, updateHeight sets the height to 150dp in
 * portrait and 100dp for any other orientation.
 */
package com.selterel.comvideo.play.danmaku

import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.selterel.comvideo.R
import com.selterel.comvideo.panel.DanmakuPresenter
import com.selterel.livearch.layout.relative.MvpRelativeLayout
import com.selterel.livearch.presenter.Presenter

class DanmakuLayoutView : MvpRelativeLayout<Presenter>, DanmakuView2 {

    /**
     * Rounds to the nearest pixel: at density 2.75, 150dp gives 412.5 plus 0.5, which truncates to
     * 413.
     */
    private fun dpToPx(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    protected fun createDanmakuPresenter(lifecycleRegistry: LifecycleRegistry?): DanmakuPresenter {
        return DanmakuPresenter(lifecycleRegistry, this)
    }

    override fun getLayout(): Int {
        return R.layout.video_danmkulayout
    }

    override fun inflateLayout() {
        super.inflateLayout()
        updateHeight(resources.configuration.orientation)
    }

    //竖屏高150dp，其它方向高100dp
    fun updateHeight(orientation: Int) {
        // If no layout params have been set yet, the height is left as it is.
        if (layoutParams != null) {
            val layoutParams = layoutParams
            when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> layoutParams.height = dpToPx(context, 150)
                else -> layoutParams.height = dpToPx(context, 100)
            }
            // Setting the params again makes the view request a new layout, so the changed height
            // takes effect.
            setLayoutParams(layoutParams)
        }
    }

    override fun attachDanmaku(danmakuView: View) {
        contentView?.addView(danmakuView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun createPresenter(lifecycleRegistry: LifecycleRegistry?): Presenter = createDanmakuPresenter(lifecycleRegistry)

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateHeight(newConfig?.orientation as Int)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
