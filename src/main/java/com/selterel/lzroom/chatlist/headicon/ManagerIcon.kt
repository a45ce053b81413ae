/*
 * Appends at most one management badge: super manager wins over room manager, and false means
 * nothing was added.
 */
package com.selterel.lzroom.chatlist.headicon

import android.content.Context
import android.support.v4.content.ContextCompat
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.lzroom.chatlist.model.User

class ManagerIcon(context: Context) : HeadIcon(context) {

    fun draw(span: SpanTextBuilder, user: User): Boolean {
        if (user.isSuperManger) {
            span.appendSpan(" ", DrawableSpan(ContextCompat.getDrawable(context, R.drawable.icon_live_cg)))
            span.append(" ")
            return true
        } else if (user.isRoomManager) {
            span.appendSpan(" ", DrawableSpan(ContextCompat.getDrawable(context, R.drawable.icon_live_fg)))
            span.append(" ")
            return true
        }
        return false
    }
}
