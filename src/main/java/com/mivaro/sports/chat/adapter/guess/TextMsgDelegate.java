/*
 * Renders text messages from any sender whose role is not "4". The line is built from a colored
 * role tag, an optional VIP label when flag is "1", the sender label, and the prepared content.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.ChatSenderEntity;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TextMsgDelegate implements ItemViewDelegate<MsgEntity> {

    private Context context;

    public TextMsgDelegate(Context context) {
        this.context = context;
    }

    /**
     * Maps role to a tag and color. "1" and "2" use the home and guest team names, "3" and "5" use
     * fixed labels, and anything else uses 观众 in the default color_FF9900.
     */
    private SpannableStringBuilder buildSenderName(ChatSenderEntity entity) {
        int roleColor = ContextCompat.getColor(context,R.color.color_FF9900);
        String role = "";
        // A null or empty role is replaced with "" on the sender entity itself, because a switch
        // on a null String throws NullPointerException.
        if (TextUtils.isEmpty(entity.role)) {
            entity.role = "";
        }
        switch (entity.role) {
            case "1":
                roleColor = ContextCompat.getColor(context,R.color.color_ff65B5DB);
                role = entity.homeTeamName;
                break;
            case "2":
                roleColor = ContextCompat.getColor(context,R.color.color_FFFA5A3D);
                role = entity.guestTeamName;
                break;
            case "3":
                roleColor = ContextCompat.getColor(context,R.color.color_6BD597);
                role = "蒙神";
                break;
            case "5":
                roleColor = ContextCompat.getColor(context,R.color.color_75738C);
                role = "飞猫";
                break;
            default:
                role = "观众";
        }
        // A team role whose team name is empty falls back to 观众.
        if (TextUtils.isEmpty(role)) {
            role = "观众";
        }
        return ChatTextUtils.createSpanText(context,role,roleColor);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_text;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        return item != null && item.sender != null && !TextUtils.equals(item.sender.role,"4") && item.chat != null && TextUtils.equals(item.chat.content.type,"text");
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {
        // These checks run before any field is read. sender is not checked here, so this depends
        // on isForViewType having required it.
        if (msgEntity == null || msgEntity.chat == null || context == null) {
            return;
        }
        TextView contentText = holder.getView(R.id.textContent);
        SpannableStringBuilder builder = buildSenderName(msgEntity.sender);
        ChatSenderEntity senderEntity = msgEntity.sender;
        builder.append("  ");
        // The VIP label size is 1.3 times the text size, truncated to int: a 40 px text size gives
        // 52.
        if (TextUtils.equals("1",senderEntity.flag)) {
            float textSize = (int) (contentText.getTextSize() * 1.3);
            SpannableStringBuilder vipBuilder = ChatTextUtils.createVipLabel(context,(int) textSize);
            builder.append(vipBuilder);
        }
        // The content's prebuilt stringBuilder is appended as it is, after the sender label and
        // two spaces.
        builder.append(ChatTextUtils.createSenderLabel(msgEntity.sender)).append("  ").append(msgEntity.chat.content.stringBuilder);
        contentText.setText(builder);
    }
}
