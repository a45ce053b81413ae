/*
 * Renders "mh-achieved" messages as a fixed notice on a white bubble; the payload is never read.
 */
package com.selterel.chatbinder

import android.graphics.Color
import com.selterel.chatmsg.entity.AchievedTaskEntity
import com.selterel.livecore.utils.SpanTextBuilder
import com.selterel.lzroom.chatlist.TextViewBinder
import com.selterel.lzroom.chatlist.ViewHolder
import com.selterel.lzroom.chatlist.model.ChatMsgItem
import com.selterel.tga.R

class AchievedTaskBinder : TextViewBinder<AchievedTaskEntity>() {

    override fun getChatType() = arrayOf("mh-achieved")

    override fun onBindView(viewHolder: ViewHolder, msgItem: ChatMsgItem<AchievedTaskEntity>) {
        // The background is set before super.onBindView runs, and contentView must be non-null.
        commonViewBinder?.setBackground(viewHolder.contentView!!, R.drawable.bg_chat_white)
        super.onBindView(viewHolder, msgItem)
    }

    /**
     * Appends only the fixed notice in black and does not call super.onBindeText, so nothing from
     * msgItem is shown.
     */
    override fun onBindeText(span: SpanTextBuilder, msgItem: ChatMsgItem<AchievedTaskEntity>, viewHolder: ViewHolder) {
        span.appendColored("系统消息：" +
                "在主播完成挑战任务前来到房间的登录用户将在10秒后获得宝箱奖励，发送“666”可以提高获奖概率哦！", Color.parseColor("#000000"))
    }
}
