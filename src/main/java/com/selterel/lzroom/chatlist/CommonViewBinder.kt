/*
 * Holds the styling rules for a chat user. getUserNameColor and setUserBackground both check the
 * hidden, rank-top and guard flags in that order before they look at VIP data. drawUserName
 * appends a colored, clickable name and a trailing space to a shared SpanTextBuilder. The Context
 * passed in supplies drawables and click spans. userClickListener is optional and runs before
 * navigation.
 */
package com.selterel.lzroom.chatlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import com.selterel.livearch.router.NavigateRouter
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.lzroom.chatlist.model.User

class CommonViewBinder(val context: Context) {

    companion object USER_NAME_COLOR {
        var DEF_COLOR = "#992d3c4e" // 黑色
            private set
        var STEALTHY_COLOR = "#d955ff" // 紫色
            private set
        var RANK_TOP_COLOR = "#7f2d3c4e" // 淡黑色
            private set
        var PURPLE_VIP_COLOR = STEALTHY_COLOR// 紫色
            private set
        var GUARD_COLOR = "#2d3c4e" // 贵族 非纯黑
            private set

    }

    var userClickListener: ((User) -> Unit)? = null

    /**
     * Checked in order, so the first flag that matches wins. A hidden user who is also a guard
     * gets STEALTHY_COLOR. A visible user with viptype 2 and no other flag gets PURPLE_VIP_COLOR.
     */
    private fun getUserNameColor(user: User): Int {
        var useColor = DEF_COLOR
        if (user.isHide) {
            useColor = STEALTHY_COLOR
        } else if (user.isRankTop) {
            useColor = RANK_TOP_COLOR
        } else if (user.isGuard) {
            useColor = GUARD_COLOR
        } else if (user.viptype == 2) {  //紫色
            useColor = PURPLE_VIP_COLOR
        }
        return Color.parseColor(useColor)
    }


    fun drawUserName(span: SpanTextBuilder, user: User?) {
        if (user != null) {
            drawUserName(span, user, getUserNameColor(user))
        }
    }

    /**
     * Callers can pass their own color here instead of the one chosen by flags.
     */
    fun drawUserName(span: SpanTextBuilder, user: User?, color: Int) {
        if (user == null) return
        var userName: String? = user.userName
        if (user.isHide) {
            // For a hidden user the stealthy nickname replaces the real name. A null stealtyInfo
            // throws here, and in the text binders that exception is caught and only printed.
            userName = user.stealtyInfo!!.nickname
        }
        // An empty or null name appends nothing, not even the trailing space.
        if (!TextUtils.isEmpty(userName)) {
            span.append(userName, color)
                    .setClickSpan(object : SpanTextBuilder.ClickSpan(context) {
                        override fun onClick(widget: View?) {
                            super.onClick(widget)
                            // A hidden user's name is still a click span, but tapping it neither
                            // notifies the listener nor opens the card.
                            if (!user.isHide) {
                                userClickListener?.invoke(user)
                                NavigateRouter.gotoCard(widget?.context, user.uid)
                            }
                        }
                    }, 0, userName?.length ?: 0)
            span.append(" ")
        }
    }

    fun getColorDrawable(color: Int): ColorDrawable {
        return ColorDrawable(color)
    }


    fun getDrawable(resId: Int): Drawable {
        return ContextCompat.getDrawable(context, resId)
    }

    /**
     * Guard type 1 gets one color; every other value, including 0, gets the other.
     */
    fun getGuardTextColor(guardType: Int): String {
        return if (guardType == 1) "#8a9eaa" else "#b99662"
    }


    fun setBackground(view: View, resId: Int) {
        setBackground(view, getDrawable(resId))
    }


    fun setBackground(view: View, drawable: Drawable) {
        // Below Jelly Bean the deprecated setter is the only one available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.background = drawable
        } else {
            @Suppress("DEPRECATION")
            view.setBackgroundDrawable(drawable)
        }
    }


    fun setUserBackground(view: View, user: User?) {
        if (user == null) return
        val whiteDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.bg_chat_white)
        // Precedence matches getUserNameColor but uses isVip rather than viptype == 2. For
        // example, isVip with viptype 1 gives a yellow bubble while the name keeps DEF_COLOR.
        val drawable: Drawable = when {
            user.isHide ->  ContextCompat.getDrawable(context, R.drawable.bg_chat_purple)
            // A rank-top user gets the same white bubble as the default case.
            user.isRankTop ->  ContextCompat.getDrawable(context, R.drawable.bg_chat_white)
            user.isGuard -> {
                val guardTypeDrawable = if (user.guardType == 1) {
                    R.drawable.bg_chat_silvery
                } else {
                    R.drawable.bg_chat_golden
                }
                ContextCompat.getDrawable(context, guardTypeDrawable)
            }
            user.isVip  -> {
                val vipBg = if (user.viptype == 1) {
                    R.drawable.bg_chat_yellow
                } else {
                    R.drawable.bg_chat_purple
                }
                ContextCompat.getDrawable(context, vipBg)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.bg_chat_white)
            }
        }
        setBackground(view, drawable)
    }
}
