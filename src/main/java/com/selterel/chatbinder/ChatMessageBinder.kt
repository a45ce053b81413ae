/*
 * Renders "chat" messages: the text is parsed as HTML, run through the emoji parser and appended
 * in one color chosen from the sender's status.
 */
package com.selterel.chatbinder

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.CommonTextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.emoji.EmojiManager

class ChatMessageBinder : CommonTextViewBinder<String>() {
    override fun getChatType() = arrayOf("chat")

    override fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<String>) {
        val content = msgItem.data
        // Null or empty text appends nothing to the span.
        if (content.isNullOrEmpty()) {
            return
        }
        val color: String
        val user = msgItem.user
        // The checks run in order: a missing or hidden user gets the default color, then rankType
        // 1, rankType 2, then guard status, so a visible guard with rankType 2 still gets the
        // rankType 2 color.
        if (user == null || user.isHide) {
            color = "#2d3c4e"
        } else {
            if (1 == user.rankType) {
                color = "#ff6a00"
            } else if (2 == user.rankType) {
                color = "#9744fc"
            } else if (user.isGuard) {
                if (commonViewBinder != null) {
                    val guardTextColor = commonViewBinder?.getGuardTextColor(user.guardType)
                    // Falls back to the fixed guard color when the binder returns no color for
                    // this guardType.
                    color = if (guardTextColor != null) guardTextColor else "#b99662"
                } else {
                    color = "#2d3c4e"
                }

            } else
                color = "#2d3c4e"
        }
        val context = viewHolder.contentView?.context
        val fromHtml = SpannableStringBuilder(Html.fromHtml(content))
        span.appendColored(EmojiManager.getInstance().parse(context, fromHtml), Color.parseColor(color))

    }

}
