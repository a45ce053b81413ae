/*
 * Renders chat messages whose sender role is "4" as broadcast lines in the broadcast layout.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class BroadcastMsgDelegate implements ItemViewDelegate<MsgEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_broadcast;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        // A non-null chat and sender are required here, so convert can read msgEntity.chat.content
        // directly.
        return item != null && item.chat != null && item.sender != null && TextUtils.equals("4", item.sender.role);
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {
        // Only text content is written. Other content types leave the TextView as it was.
        if (TextUtils.equals("text", msgEntity.chat.content.type)) {
            TextView textView = holder.getView(R.id.broad_content);
            // The prefix starts with two full-width spaces before the label, and the value is
            // appended as an Object through StringBuilder.
            String content = new StringBuilder().append("　　广播: ").append(msgEntity.chat.content.value).toString();
            textView.setText(content);
        }
    }
}
