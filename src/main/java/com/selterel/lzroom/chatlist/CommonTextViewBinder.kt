/*
 * Text row binder that composes each message as head icons, then user name, then subclass content,
 * all into one SpanTextBuilder.
 */
package com.selterel.lzroom.chatlist

import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.R
import com.selterel.lzroom.chatlist.model.ChatMsgItem

abstract class CommonTextViewBinder<T> : TextViewBinder<T>() {

    override fun getItemType(): Int = ChatItemConst.TEXT_ITEM



    /**
     * The order of these calls is the order of the text on screen; the icons and name are skipped
     * silently when iconsHolder or commonViewBinder is unset.
     */
    override fun onBindeText(span: SpanTextBuilder, msgItem: ChatMsgItem<T>, viewHolder: ViewHolder) {
        onBindHeaderIcons(span, msgItem)
        onBindUserName(span, msgItem)
        onBindContent(span, viewHolder, msgItem)
    }

    open fun onBindHeaderIcons(span: SpanTextBuilder, msgItem: ChatMsgItem<T>) {
        iconsHolder?.drawCommonHeadIcons(span, msgItem.user)
    }

    open fun onBindUserName(span: SpanTextBuilder, msgItem: ChatMsgItem<T>) {
        commonViewBinder?.drawUserName(span, msgItem.user)
    }

    abstract fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<T>)

    override fun onBindView(viewHolder: ViewHolder, msgItem: ChatMsgItem<T>) {
        // LinkMovementMethod is what makes the click spans added by drawUserName react to taps.
        viewHolder.getView<TextView>(R.id.chat_textview)?.movementMethod = LinkMovementMethod.getInstance()
        // This runs outside the parent's try/catch, so a null contentView throws here instead of
        // being swallowed.
        commonViewBinder?.setUserBackground(viewHolder.contentView!!, msgItem.user)
        super.onBindView(viewHolder, msgItem)
    }


}
