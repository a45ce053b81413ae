/*
 * A chat message record for a VIP event that also serves as a HeadLineManager.HeadLine.
 * buildHeadLineMsg must run before getHeadLineMsg returns anything, because headLineMsg stays null
 * until it is built. The built message is an icon, the username and a fixed sentence. Both room
 * getters return null, and getVipType reads straight through to user.
 */
package com.selviren.liveroom.chat.record.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.view.HeadLineManager;

public class RollVipRecord extends ChatMessageRecord implements HeadLineManager.HeadLine{
    /*"AnchorId" : "", " IsSport" : "", "IsSportV2": "", " ItemType", "Number", " MoneyCost", "Time" : "" , "user" : { }, "Position" : ""*/

    public RollVipUser user;
    public String position;
    public String itemType;
    public String number;
    public String time;
    public String roomId;
    public String moneyCost;
    public String isSport;
    public String isSportV2;

    @Override
    public String getRoomName() {
        return null;
    }

    @Override
    public String getRoomId() {
        return null;
    }

    @Override
    public CharSequence getHeadLineMsg() {
        return headLineMsg;
    }

    @Override
    public String getStyle() {
        return "HeadLine_Vip";
    }

    @Override
    public int getVipType() {
        // Dereferences user without a check, so user must be set before this is called.
        return user.getVipType();
    }

    public CharSequence headLineMsg;

    public void buildHeadLineMsg() {
        // A null user or a VIP type of 0 skips the build, so headLineMsg keeps whatever value it
        // already had.
        if(user != null && user.getVipType() != 0){
            SpannableStringBuilder sb = new SpannableStringBuilder();
            Drawable vipIcon = ParseHelper.getVipIcon(YoyoExt.getInstance().getApplicationContext() , user.getVipType());
            ParseHelper.measureTextDrawable(vipIcon , Util.dp2px(YoyoExt.getInstance().getApplicationContext(), 17));
            sb.append(ParseHelper.getImageSpan(vipIcon)).append(" ");
            sb.append(ParseHelper.getTextColorSpan(user.getUsername() , Color.parseColor("#992d3c4e"))).append(" ");
            // Type 2 picks 紫钻. Any other nonzero type, including an unknown one, gets 黄钻.
            sb.append("成为尊贵的" + (user.getVipType() == 2? "紫钻" : "黄钻") +"VIP!");
            headLineMsg = sb;
        }
    }

    public static final class RollVipUser extends UserChatRecord{
    }
}
