/*
 * Claims messages for the empty layout, drawing nothing. These are messages that are neither plain
 * text nor presence notices, and that are not a chat-less msgType 3 item carrying a VIP box share
 * entity.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.text.TextUtils;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HiddenMsgDelegate implements ItemViewDelegate<MsgEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_empty;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        // The first two clauses negate TextMsgDelegate's and PresenceMsgDelegate's conditions. The
        // third excludes items with a sender, a vipBoxEntity.shareEntity, no chat and msgType 3.
        return (item == null || item.sender == null || TextUtils.equals(item.sender.role, "4")
                || item.chat == null || !TextUtils.equals(item.chat.content.type, "text"))
                && (item == null || item.chat != null || item.presence == null || item.sender == null)
                && (item == null || item.sender == null || item.vipBoxEntity == null || item.vipBoxEntity.shareEntity == null ||
                item.chat != null || item.msgType != 3);
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {

    }
}
