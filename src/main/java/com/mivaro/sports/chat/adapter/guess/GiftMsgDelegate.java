/*
 * Renders gift messages whose content type is "props" as a prop icon plus one line. The line holds
 * the sender label, the recipient phrase, and the prop name with its count in a highlight color.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.entity.model.PropInfo;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.mivaro.sports.chat.ui.ImageLoader2;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GiftMsgDelegate implements ItemViewDelegate<MsgEntity> {
    private Context context;

    public GiftMsgDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_gift;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        return item != null && item.sender != null && item.chat != null && TextUtils.equals(item.chat.content.type,"props");
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {
        TextView msg = holder.getView(R.id.gift_msg);
        ImageView giftIcon = holder.getView(R.id.prop_icon);
        // The content value is cast directly to PropInfo, so props messages must carry a PropInfo
        // object there.
        PropInfo info = (PropInfo) msgEntity.chat.content.value;
        ImageLoader2.loadWithPlaceholder(context,giftIcon,info.propIcon, R.drawable.default_prop);
        SpannableStringBuilder spannableStringBuilder = ChatTextUtils.createSenderLabel(msgEntity.sender);
        // to "1" names the sender's home team, "2" the guest team, and any other value, null
        // included, uses the generic 赠送出 phrase.
        if (TextUtils.equals(info.to, "1")) {
            spannableStringBuilder.append("  赠送给"+msgEntity.sender.homeTeamName);
        } else if (TextUtils.equals(info.to,"2")) {
            spannableStringBuilder.append(" 赠送给"+msgEntity.sender.guestTeamName);
        } else {
            spannableStringBuilder.append("  赠送出");
        }
        // The name and count are joined with "X", so a prop named Rose with count 3 reads RoseX3,
        // colored with color_FA2C2C.
        spannableStringBuilder.append(ChatTextUtils.createColoredText(info.propName+"X"+info.count, R.color.color_FA2C2C));

        msg.setText(spannableStringBuilder);

    }
}
