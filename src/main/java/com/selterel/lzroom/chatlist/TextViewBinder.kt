/*
 * Base for rows that show one TextView. A subclass fills a fresh SpanTextBuilder in onBindeText,
 * and the built text is then set on chat_textview.
 */
package com.selterel.lzroom.chatlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.lzroom.chatlist.model.ChatMsgItem

abstract class TextViewBinder<T> : BaseChatItemViewBinder<T>() {

    override fun getItemType(): Int = ChatItemConst.TEXT_ITEM


    override fun onBindView(viewHolder: ViewHolder, msgItem: ChatMsgItem<T>) {
        // Any exception raised while the text is built is printed and swallowed. The TextView then
        // keeps whatever text it had from its last bind.
        try {
            val span = SpanTextBuilder()
            onBindeText(span, msgItem, viewHolder)

            viewHolder.getView<TextView>(R.id.chat_textview)?.text = span.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreateView(parent: ViewGroup?): View {
        // attachToRoot is false, so the row is returned detached and the list attaches it itself.
        return LayoutInflater.from(parent?.context)
                .inflate(R.layout.text_item_chatlist, parent, false)
    }

    abstract fun onBindeText(span: SpanTextBuilder, msgItem: ChatMsgItem<T>, viewHolder: ViewHolder)
}
