/*
 * Renders join and leave notices for messages that have a presence and a sender but no chat.
 * buildSenderSpan colors the sender's display name and appends the action text.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PresenceMsgDelegate implements ItemViewDelegate<MsgEntity> {

    private Context context;

    public PresenceMsgDelegate(Context context) {
        this.context = context;
    }
    private SpannableStringBuilder buildSenderSpan(ChatSenderEntity flier,String content) {
        String displayName = ChatTextUtils.getDisplayName(flier);
        SpannableStringBuilder builder = new SpannableStringBuilder(displayName);
        // The span is set before the append, and EXCLUSIVE_EXCLUSIVE stops it from growing, so
        // only the name is colored with color_FE6002.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_FE6002)),0,builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(content);
        return builder;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_in_out_layout;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        return item != null && item.chat == null && item.presence != null && item.sender != null;
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {
        TextView content = holder.getView(R.id.box_user_info);
        // Presence type "1" shows the join text. Any other value, null included, shows the leave
        // text.
        if (TextUtils.equals("1",msgEntity.presence.type)) {
            content.setText(buildSenderSpan(msgEntity.sender,"加入包厢"));
        } else{
            content.setText(buildSenderSpan(msgEntity.sender,"退出包厢"));
        }
    }
}
