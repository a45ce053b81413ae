/*
 * Renders "follow" messages as a fixed follow notice, followed by the payload text in a second
 * color when it is non-empty.
 */
package com.selterel.chatbinder

import android.graphics.Color
import android.text.TextUtils
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.CommonTextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.tga.R

class FollowBinder : CommonTextViewBinder<String>() {
    override fun getChatType() = arrayOf("follow")

    override fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<String>) {

        span.appendColored(" 您关注了主播 ", Color.parseColor("#50e3c2"))
        // Empty or null data leaves just the notice.
        if (!TextUtils.isEmpty(msgItem.data))
            span.appendColored(msgItem.data, Color.parseColor("#f8e71c"))

    }

    /**
     * Sets the white background and appends only the onBindContent text, since super.onBindeText
     * is not called; contentView must be non-null.
     */
    override fun onBindeText(span: SpanTextBuilder, msgItem: ChatMsgItem<String>, viewHolder: ViewHolder) {

        commonViewBinder?.setBackground(viewHolder.contentView!!, R.drawable.bg_chat_white)
        onBindContent(span, viewHolder, msgItem)
    }


}
