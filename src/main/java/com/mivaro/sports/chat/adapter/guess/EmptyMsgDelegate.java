/*
 * Matches only messages that none of the text, broadcast, image, presence or gift delegates in
 * this package accept, and binds them to the empty layout with nothing drawn.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.text.TextUtils;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyMsgDelegate implements ItemViewDelegate<MsgEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_empty;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        // Each parenthesized clause negates one delegate's isForViewType, in this order: text,
        // broadcast, image, presence, gift. A change to any of those conditions needs the matching
        // clause changed here.
        return (item == null || item.sender == null || TextUtils.equals(item.sender.role, "4")
                || item.chat == null || !TextUtils.equals(item.chat.content.type, "text"))
                && (item == null || item.chat == null || item.sender == null || !TextUtils.equals("4", item.sender.role))
                && (item == null || item.chat == null || item.sender == null || !TextUtils.equals("5", item.sender.role) || !TextUtils.equals("img",item.chat.content.type))
                && (item == null || item.chat != null || item.presence == null || item.sender == null)
                && (item == null || item.sender == null || item.chat == null || !TextUtils.equals( item.chat.content.type,"props"));
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {

    }
}
