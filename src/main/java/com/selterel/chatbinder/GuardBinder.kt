/*
 * Renders "guard" messages for a guard purchase: the user name gets a status-based color, and the
 * content shows a tier background, a guard icon and a duration-plus-tier label in the tier's text
 * color.
 */
package com.selterel.chatbinder

import android.graphics.Color
import com.selterel.gift.data.model.GiftBean
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.CommonTextViewBinder
import com.selterel.lzroom.chatlist.CommonViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.headicon.GuardIcon
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.tga.R

/**
 * 购买守护消息
 */
class GuardBinder : CommonTextViewBinder<GiftBean>() {
    override fun getChatType() = arrayOf("guard")

    override fun onBindUserName(span: SpanTextBuilder, msgItem: ChatMsgItem<GiftBean>) {
        // No user means no name is drawn.
        val user = msgItem.user ?: return

        // The checks run in order, so a hidden user with viptype 2 still gets the stealth color.
        val color = when {
            user.isHide -> CommonViewBinder.USER_NAME_COLOR.STEALTHY_COLOR
            user.viptype == 2 -> CommonViewBinder.USER_NAME_COLOR.PURPLE_VIP_COLOR
            else -> CommonViewBinder.USER_NAME_COLOR.GUARD_COLOR
        }

        commonViewBinder?.drawUserName(span, user, Color.parseColor(color))
    }

    override fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<GiftBean>) {
        val giftBean = msgItem.data ?: return

        // Type 1 gets the silver background and every other value gets the golden one;
        // commonViewBinder and contentView must be non-null.
        val bgRes = when (giftBean.currentBuyGuardType) {
            1 -> R.drawable.bg_chat_silvery
            else -> R.drawable.bg_chat_golden
        }
        commonViewBinder!!.setBackground(viewHolder.contentView!!, bgRes)

        val textColor = Color.parseColor(commonViewBinder!!.getGuardTextColor(giftBean.currentBuyGuardType))
        span.appendColored("为主播开通了", textColor)

        // iconsHolder must be non-null.
        iconsHolder!!.getIcon(GuardIcon::class.java).draw(span, giftBean.isBuyYearGuard, giftBean.currentBuyGuardType)

        val sb = StringBuilder()

        // A 30-day non-yearly purchase of type 2 yields " 30天黄金守护", and a yearly one yields
        // "年费黄金守护".
        if (giftBean.isBuyYearGuard) {
            sb.append("年费")
        } else {
            sb.append(" " + giftBean.buyGuardOriginalDays + "天")
        }

        //守护类型
        if (giftBean.currentBuyGuardType == 2) {
            sb.append("黄金守护")
        } else {
            sb.append("白银守护")
        }

        span.appendColored(sb, textColor)
    }
}
