/*
 * Appends a diamond badge for VIP types 1 and 2 at a fixed size measured once in dp at
 * construction. Any other type adds nothing and returns false.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.utils.common.ScreenUtil2

class VipIcon(context: Context) : HeadIcon(context) {

    var width = 0
    var height = 0

    init {
        width = ScreenUtil2.dip2px(context, 21F)
        height = ScreenUtil2.dip2px(context, 16F)
    }

    fun draw(span: SpanTextBuilder, viptype: Int): Boolean {
        val drawable: Drawable
        // Type 1 maps to the yellow diamond and type 2 to the purple one.
        when (viptype) {
            1 ->
                // 黄钻
                drawable = context.resources.getDrawable(R.drawable.icon_yellow_diamond) as BitmapDrawable
            2 ->
                // 紫钻
                drawable = context.resources.getDrawable(R.drawable.icon_purple_diamond) as BitmapDrawable
            else ->
                return false
        }
        // Every VIP badge is drawn at the same 21x16 dp size regardless of the image's own
        // dimensions.
        span.appendSpan(" ", DrawableSpan(drawable, width, height))
        span.append(" ")
        return true
    }

}
