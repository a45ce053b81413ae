/*
 * Renders "mh-openbox" messages as one line, in one color, listing the rewards from the box.
 */
package com.selterel.chatbinder

import android.graphics.Color
import com.selterel.chatmsg.entity.OpenBoxEntity
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.CommonTextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem

class OpenBoxBinder : CommonTextViewBinder<OpenBoxEntity>() {
    override fun getChatType() = arrayOf("mh-openbox")

    override fun onBindContent(span: SpanTextBuilder, viewHolder: ViewHolder, msgItem: ChatMsgItem<OpenBoxEntity>) {
        val openBoxEntity = msgItem.data
        // Null data appends nothing.
        if (openBoxEntity != null) {
            val rewardList = openBoxEntity.rewardList
            val sb = StringBuilder("")
            // rewardList is read without a null check, so it must be non-null.
            val size = rewardList.size
            // Entries are joined with "、" and no trailing separator, so [A, B, C] becomes "A、B、C";
            // an empty list leaves only the prefix text.
            for (index in 0 until size) {
                sb.append(rewardList[index])
                if (index != rewardList.size - 1) {
                    sb.append("、")
                }
            }
            span.appendColored(" 开宝箱获得了" + sb.toString(), Color.parseColor("#ff7e00"))
        }
    }

}
