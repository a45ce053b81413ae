/*
 * A TextView for the banner text that slides itself left to reveal the rest when the text is wider
 * than 170dp. AdmissionNoticeView calls scrollIfOverflow after the enter slide, and setText puts
 * the offset back to zero for the next notice.
 */
package com.selterel.livecore.live.admission

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.selterel.utils.common.ScreenUtil2

/**
 * 入场文案view
 */
class AdmissionTextView : TextView {
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * The offset is the measured text width minus 170dp. For example, text measuring 600px against
     * a 510px limit slides 90px left over 1500 ms at a constant speed.
     */
    fun scrollIfOverflow() {
        val length = paint.measureText(text.toString())
        val maxLength = ScreenUtil2.dip2px(context, 170f).toFloat()
        val offset = length - maxLength
        if (offset <= 0) {
            return
        }
        val animator = ObjectAnimator.ofFloat(this, "translationX", 0f, -offset)
        animator.duration = 1500
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * 强制水平方向不受限制，防止被迫换行
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(measuredWidth, heightMeasureSpec)
    }

    /**
     * 设置文字时将水平偏移量重置为0
     */
    override fun setText(text: CharSequence, type: BufferType) {
        super.setText(text, type)
        translationX = 0f
    }
}
