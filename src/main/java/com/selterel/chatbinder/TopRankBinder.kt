/*
 * Renders "top_rank" messages with a custom layout, the item type from ItemTypes, a flat color
 * background and a congratulation prefix ahead of the base text.
 */
package com.selterel.chatbinder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selterel.livecore.utils.DrawableSpan
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.CommonTextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.lzroom.chatlist.model.User
import com.selterel.tga.R

class TopRankBinder : CommonTextViewBinder<User>() {

    /**
     * One ColorDrawable is created per binder and reused as the background for every row it binds.
     */
    private var background = ColorDrawable(Color.parseColor("#fde3cc"))

    override fun getChatType() = arrayOf("top_rank")

    /**
     * This returns 2, because ItemTypes sets currentType to 2 and never changes it.
     */
    override fun getItemType() = ItemTypes.getItemType()

    override fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<User>) {
        span.appendColored("成为了 ", Color.parseColor("#ff0000"))
        // The single space is the text that the drawable span covers.
        span.appendSpan(" ", DrawableSpan(commonViewBinder?.getDrawable(R.drawable.ic_benchang)) as DynamicDrawableSpan?)
    }

    override fun onBindView(viewHolder: ViewHolder, msgItem: ChatMsgItem<User>) {
        super.onBindView(viewHolder, msgItem)
        // This runs after super.onBindView, so it is set last; contentView must be non-null.
        commonViewBinder?.setBackground(viewHolder.contentView!!, background)
    }


    override fun onBindeText(span: SpanTextBuilder, msgItem: ChatMsgItem<User>, viewHolder: ViewHolder) {
        span.appendColored("  恭喜 ", Color.parseColor("#ff0000"))
        super.onBindeText(span, msgItem, viewHolder)
    }

    override fun onCreateView(group: ViewGroup?): View {
        // attachToRoot is false, so the view is not added to group here.
        return LayoutInflater.from(group?.context).inflate(R.layout.ranktop_item_chatlist, group, false)
    }

}
