/*
 * Renders "weekstar" messages on a white bubble as a congratulation naming the winner and the
 * reward amount.
 */
package com.selterel.chatbinder

import android.graphics.Color
import com.selterel.utils.common.NumberUtil
import com.selterel.gift.data.model.GiftBean
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.TextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.tga.R

class WeekStarBinder : TextViewBinder<GiftBean>() {
    override fun getChatType() = arrayOf("weekstar")

    override fun onBindeText(span: SpanTextBuilder, msgItem: ChatMsgItem<GiftBean>, viewHolder: ViewHolder) {
        // msgItem.data must be non-null, and so must its userBean.
        val giftBean = msgItem.data
        span.appendColored("恭喜 ", Color.parseColor("#000000"))
        span.appendColored(giftBean!!.userBean.username, Color.parseColor("#ff7e00"))
        span.appendColored(" 获得 ", Color.parseColor("#000000"))
        // moneyCost is scaled by 100 before formatting, with 0 passed as the second argument; a
        // moneyCost of 1.5 becomes 150.0 first.
        span.appendColored("周星奖励：" + NumberUtil.formatDecimal(giftBean.moneyCost * 100, 0) + "云币",
                Color.parseColor("#ff5267"))
    }

    override fun onBindView(viewHolder: ViewHolder, msgItem: ChatMsgItem<GiftBean>) {
        // The white background is set before super.onBindView runs, and contentView must be
        // non-null.
        commonViewBinder?.setBackground(viewHolder.contentView!!, R.drawable.bg_chat_white)
        super.onBindView(viewHolder, msgItem)
    }


}
