/*
 * Appends a guard badge chosen by guard tier and yearly flag, scaled to a fixed 20dp height with
 * the image's aspect ratio kept.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import android.support.v4.content.ContextCompat
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.utils.common.ScreenUtil2

class GuardIcon(context: Context) : HeadIcon(context) {
    companion object {
        /**
         * Rows are tiers, and columns are monthly at index 0 and yearly at index 1.
         */
        val GUARDICON = arrayOf(
                arrayOf(R.drawable.img_gold_100, R.drawable.img_gold_year_100),
                arrayOf(R.drawable.img_silvery_100, R.drawable.img_silvery_year_100)
        )
    }

    fun draw(span: SpanTextBuilder, isYearGuard: Boolean, guardType: Int): Boolean {
        //2 黄金守护取第一行，其他取白银守护
        val i = if (guardType == 2) 0 else 1

        val j = if (isYearGuard) 1 else 0


        val GuardMipmapId = GUARDICON[i][j]

        if (GuardMipmapId == 0) return false

        val drawable = ContextCompat.getDrawable(context, GuardMipmapId)
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val h = ScreenUtil2.dip2px(context, 20F)
        // Width keeps the drawable's ratio: a 60x30 drawable with h of 40 px gives w = 2 * 40 =
        // 80.
        val w = (1F * intrinsicWidth / intrinsicHeight * h).toInt()
        span.appendSpan(" ", DrawableSpan(drawable, w, h))
        span.append(" ")
        return true
    }
}
