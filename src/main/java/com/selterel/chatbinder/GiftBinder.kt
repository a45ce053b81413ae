/*
 * Renders "gift" and "usergift" messages as recipient, gift icon, then gift name and count; the
 * icon is an image span from a factory kept for the binder's lifetime and is given a placeholder
 * drawable.
 */
package com.selterel.chatbinder

import android.graphics.Color
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import com.selterel.utils.common.ScreenUtil2
import com.selterel.utils.common.NumberUtil
import com.selterel.gift.data.model.GiftBean
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.CommonTextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.tga.R
import com.selterel.tga.view.span.AsyncImageSpan

class GiftBinder : CommonTextViewBinder<GiftBean>() {
    override fun getChatType(): Array<String> = arrayOf("gift","usergift")

    private var imageSpanFactory = AsyncImageSpan.AsyncImageSpanFactory()

    override fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<GiftBean>) {
        val data = msgItem.data
        span.appendColored(" 送给 ", Color.parseColor("#2d3c4e"))
        // A blank or missing target username falls back to a fixed anchor label in another color.
        if (!TextUtils.isEmpty(data?.targetUser?.username))
            span.appendColored(data?.targetUser?.username + " ", Color.parseColor("#7f2d3c4e"))
        else
            span.appendColored("主播 ", Color.parseColor("#ff7e00"))
        appendGiftIcon(span, data?.giftUrl)
        // For giftName "Rose" and number 3, the string passed to NumberUtil.concat is "Rosex3".
        span.appendColored(NumberUtil.concat(data?.giftName + "x" + data?.number), Color.parseColor("#ff5267"))
    }

    private fun appendGiftIcon(span: SpanTextBuilder?, iconUrl: String?) {
        if (span == null) return
        // The icon is a square of 15 dp converted to pixels, and commonViewBinder must be
        // non-null.
        val size = ScreenUtil2.dip2px(commonViewBinder!!.context, 15f)
        span.append(" ")
        val placeHolder = commonViewBinder!!.getDrawable(R.drawable.img_gift_normal)
        placeHolder.setBounds(0, 0, size, size)
        // ":" is the text the image span covers, and it is padded with spaces on both sides.
        span.appendSpan(":", imageSpanFactory.createSpan(iconUrl, size, size, placeHolder))
        span.append(" ")
    }

}
