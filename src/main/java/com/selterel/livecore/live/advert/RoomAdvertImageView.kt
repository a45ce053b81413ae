/*
 * Hosts the in-room advert: a clickable layout with an image and a countdown label, driven by
 * RoomAdvertPresenter through the RoomAdvertView calls. The presenter is created with the
 * lifecycle registry and this view. It then pushes image, text and visibility changes here, and
 * clicks go back to it. The forceHide flag keeps the advert gone even when the presenter later
 * calls init.
 */
package com.selterel.livecore.live.advert

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.selterel.livearch.layout.relative.MvpRelativeLayout
import com.selterel.livearch.router.imageload.ImageLoader2
import com.selterel.livearch.router.imageload.SimpleImageView
import com.selterel.livecore.R

import android.graphics.Bitmap

class RoomAdvertImageView : MvpRelativeLayout<RoomAdvertPresenter>, LifecycleObserver, View.OnClickListener, RoomAdvertView {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun createPresenter(registry: LifecycleRegistry?): RoomAdvertPresenter {
        return RoomAdvertPresenter.create(registry,this)
    }

    private var countDownView: TextView? = null
    private var advertImage : SimpleImageView?= null
    private var forceHide = false

    /**
     * Looks up the countdown label and the image after super.inflateLayout; until this runs both
     * fields are null and the safe calls on them do nothing.
     */
    override fun inflateLayout() {
        super.inflateLayout()
        countDownView = findViewById(R.id.tv_count_down_time) as TextView
        advertImage = findViewById(R.id.img_advert) as SimpleImageView

    }

    override fun getLayout(): Int {
        return R.layout.room_advert_layout
    }

    override fun onSetup() {
        super.onSetup()
        // The whole layout is the click target, not just the image.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        presenter?.onAdvertClick()
    }

    override fun init() {
        // Makes the advert visible unless setForceHide(true) was called, so presenter updates
        // cannot undo a forced hide.
        if (forceHide) hideView() else visibility = View.VISIBLE
    }

    override fun showBitmap(bitmap: Bitmap) {
        advertImage?.setImageBitmap(bitmap)
    }

    override fun showImage(imageUrl: String) {
        if (imageUrl.isNotEmpty()){
            // Empty URLs are skipped; the image is requested at the view's current width and
            // height.
            ImageLoader2.load(imageUrl,advertImage,width,height)
        }
    }

    override fun hideView() {
        visibility = View.GONE
    }

    override fun hideCountDown() {
        countDownView?.visibility = View.GONE
    }

    override fun showCountDown() {
        // Only switches to visible when the label is not already shown.
        if (countDownView!=null && !countDownView!!.isShown)
              countDownView?.visibility = View.VISIBLE
    }

    override fun setCountDownText(time: String) {
        countDownView?.text = time
    }


    /**
     * Passing false does not show the view again; it becomes visible at the next init.
     */
    fun setForceHide(forceHide: Boolean) {
        this.forceHide = forceHide
        if (this.forceHide) {
            hideView()
        }
    }
}
