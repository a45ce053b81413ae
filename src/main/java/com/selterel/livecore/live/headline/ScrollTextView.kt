/*
 * A TextView that restarts a leftward scroll each time its text is set. setText clears
 * translationX, then startScroll measures the text. Only if the text is wider than viewWidth does
 * it animate translationX, over 3.5 s after a 1 s delay. imageWidth and viewWidth are read at that
 * moment, so they must be set before the text.
 */
package com.selterel.livecore.live.headline

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView

class ScrollTextView : TextView {

    private var animator: ObjectAnimator? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    var imageWidth: Int = 0
    var viewWidth : Float = 0f

    private fun startScroll() {


        val textWidth = paint.measureText(text.toString())
        //数值调整，文字可以完整的滚动显示
        if (textWidth <= viewWidth) return


        // Scroll distance example: text 300 px, image 40, view 200 gives 300+40-200+5 = 145 px to
        // the left.
        val xUntil = textWidth + imageWidth - viewWidth +5

        clearAnimation()
        // Stops a scroll still running from the previous text so two animators don't both drive
        // translationX.
        if (animator != null && animator!!.isRunning) {
            animator?.cancel()
        }
        animator = ObjectAnimator.ofFloat(this@ScrollTextView, "translationX", 0f, -xUntil)
        animator?.duration = 3500

        animator?.startDelay = 1000

        animator?.interpolator = LinearInterpolator()
        animator?.start()


    }

    override fun isFocused(): Boolean {
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(measuredWidth, heightMeasureSpec)
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        // Puts new text back at its starting offset before any new scroll begins.
        this.translationX = 0f
        startScroll()
    }

}
