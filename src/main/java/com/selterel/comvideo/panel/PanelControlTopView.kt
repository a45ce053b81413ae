/*
 * Top bar of the player with a back button, a title and a share button. inflateLayout binds the
 * three views and onSetup attaches listeners to them, using ?. so that unbound views are skipped.
 * Back either finishes the activity in portrait or posts an orientation change in landscape.
 */
package com.selterel.comvideo.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selterel.comvideo.R
import com.selterel.comvideo.logic.VideoDataEvent
import com.selterel.comvideo.orientation.OrientationEvent
import com.selterel.comvideo.orientation.OrientationViewModel
import com.selterel.livearch.layout.relative.BaseRelativeLayout
import com.selterel.livearch.utils.WindowUtils
import com.selterel.livearch.viewmodel.ViewModelHelper

class PanelControlTopView : BaseRelativeLayout {


    var backImg: ImageView? = null
    var tvTitle: TextView? = null
    var img_share: ImageView? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun inflateLayout() {
        super.inflateLayout()
        // A missing id or a widget of another type makes these casts throw.
        backImg = findViewById(R.id.img_back) as ImageView
        tvTitle = findViewById(R.id.tv_video_title) as TextView
        img_share = findViewById(R.id.img_share) as ImageView
    }

    fun setShareVisible(z: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        val visible = if (z) View.VISIBLE else View.GONE
        img_share?.visibility = visible
    }

    override fun onSetup() {
        super.onSetup()

        backImg?.setOnClickListener {
            // If neither portrait nor landscape is reported, the click does nothing.
            if (WindowUtils.isPortrait(context))
                activity?.finish()
            else if (WindowUtils.isLandscape(context)) {
                val model = ViewModelHelper.getViewModel<OrientationViewModel>(activity, OrientationViewModel::class.java)
                // Instead of closing, landscape back posts OrientationEvent(0) to the
                // activity-scoped OrientationViewModel.
                model?.postValue(OrientationEvent(0))
            }
        }

        img_share?.setOnClickListener {
            // Sharing is not handled here; code 103 is sent through VideoDataEvent.
            VideoDataEvent.sendCode(context, 103)
        }
    }

    override fun getLayout(): Int {
        return R.layout.video_control_top_view
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }
}
