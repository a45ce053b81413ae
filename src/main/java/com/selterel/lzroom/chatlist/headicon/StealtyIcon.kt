/*
 * Appends a fixed 15dp square mystery-man icon for hidden users and returns false for null or
 * visible users.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.lzroom.chatlist.model.User
import com.selterel.utils.common.ScreenUtil2

class StealtyIcon(context: Context) : HeadIcon(context) {
    /**
     * 目前用于隐身用户
     */
    fun draw(span: SpanTextBuilder, user: User?): Boolean {
        if (user == null || !user.isHide) return false

        val drawSize = ScreenUtil2.dip2px(context, 15f)
        val drawable = context.resources.getDrawable(R.drawable.icon_mystery_man)
        // drawSize is in pixels, so the square matches 15dp on any screen density.
        drawable.setBounds(0, 0, drawSize, drawSize)
        span.appendSpan(" ", DrawableSpan(drawable))
        span.append(" ")
        return true
    }
}
