/*
 * Renders a VIP arrival line for messages that have a presence and a sender but no chat. The line
 * reads: a 高级会员 prefix, the sender's display name colored with color_FE6002, then 进入聊天室.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class VipComeMsgDelegate implements ItemViewDelegate<MsgEntity> {

    private Context context;

    public VipComeMsgDelegate(Context context) {
        this.context = context;
    }
    private SpannableStringBuilder buildVipSpan(ChatSenderEntity flier) {
        String displayName = ChatTextUtils.getDisplayName(flier);
        SpannableStringBuilder builder = new SpannableStringBuilder(displayName);
        // The span covers only the name. Inserting the prefix at index 0 shifts the span along
        // with the name, and EXCLUSIVE_EXCLUSIVE keeps both the prefix and the appended text
        // uncolored.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_FE6002)),0,builder.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("进入聊天室").insert(0,"高级会员");
        return builder;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_vip_come;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        // Accepts every message with a presence and a sender and no chat, whatever the presence
        // type.
        return item != null && item.chat == null && item.presence != null && item.sender != null;
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {
        TextView content = holder.getView(R.id.textContent);
        content.setText(buildVipSpan(msgEntity.sender));
        // Visibility is set to VISIBLE explicitly on every bind.
        content.setVisibility(View.VISIBLE);
    }
}
