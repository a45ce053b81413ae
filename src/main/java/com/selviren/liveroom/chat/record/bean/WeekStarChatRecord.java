/*
 * A chat message record for a weekly-star reward, also usable as a HeadLineManager.HeadLine with
 * style "HeadLine_GoRoom" and VIP type 0. buildHeadline combines itemType, user and moneyCost into
 * a colored spannable message stored in headlineMsg, which getHeadLineMsg returns. cloneBefore and
 * cloneAfter pass that built message through the inherited cloning step, so a copy keeps it
 * without being rebuilt.
 */
package com.selviren.liveroom.chat.record.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.view.HeadLineManager;

public class WeekStarChatRecord extends ChatMessageRecord implements HeadLineManager.HeadLine {
    /**
     * comboId : 3397b106e1376bde4aa3e8c371fbc551
     * RoomId : 169
     * user : {"Id":194471,"IsCar":false,"Usergrade":37,"Richgrade":34}
     * itemType : Rose
     * moneyCost : 1
     * number : 1
     * time : 1534837908
     * combo : 200-1
     * position : Region1
     */
    public String content;
    public String roomId;
    public String itemType;
    public String moneyCost;
    public String number;
    public String position;
    public String combo;
    public String roomDomain;
    public String roomName;
    public String time;
    public String comboId;
    public WeekStarUser user;

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public CharSequence getHeadLineMsg() {
        return headlineMsg;
    }

    @Override
    public String getStyle() {
        return "HeadLine_GoRoom";
    }

    @Override
    public int getVipType() {
        return 0;
    }




    public CharSequence headlineMsg;
    public void buildHeadline(@NonNull Context context){
        // Looks up the gift config by itemType. With no match or no user the method returns early,
        // and headlineMsg keeps its previous value.
        final GiftConfigRecord gift = ConfigModel.getInstance().getHashGiftConfig(itemType);
        if(gift ==null || user ==null){ return;}
        final String gname = gift.getTitle();
        final String gimg = ConfigModel.getGiftImgUrl(gift);
        Drawable img =YoyoExt.getInstance().getProxy().downloadImage(gimg);
        //恭喜 name 获得 礼物名称 周星奖励: money
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Every segment is followed by a space. The order is greeting, username, verb, gift name,
        // gift image, and then the reward amount.
        sb.append(ParseHelper.getTextColorSpan("恭喜",Color.parseColor("#C02d3c4e"))).append(" ");
        String name = user.getUsername();
        sb.append(ParseHelper.getTextColorSpan(name,Color.parseColor("#FFff7e00"))).append(" ");
        sb.append(ParseHelper.getTextColorSpan("获得",Color.parseColor("#C02d3c4e"))).append(" ");
        sb.append(ParseHelper.getTextColorSpan(gname,Color.parseColor("#ff5267"))).append(" ");
        ParseHelper.measureTextDrawable(img, Util.dp2px(context,14));
        sb.append(ParseHelper.getImageSpan(img)).append(" ");
        String mon = null;
        // Only plain digits or digits with one decimal point, such as "1" or "12.5", go through
        // FormatUtil.formatBalance. A null value or a string like "", "-3" or "1e5" shows "0".
        if (moneyCost!=null && moneyCost.matches("\\d+|\\d+[.]\\d+")) {
            mon = String.valueOf(FormatUtil.formatBalance(moneyCost));
        }else{
            mon = "0";
        }
        sb.append(ParseHelper.getTextColorSpan("周星奖励: " +mon+"云币" ,Color.parseColor("#ff5267")));
        headlineMsg = sb;
    }

    /**
     * Returns the built message, which cloneAfter receives as param[0].
     */
    @Override
    protected Object[] cloneBefore() {
        return new Object[]{headlineMsg};
    }

    @Override
    protected void cloneAfter(@NonNull ChatMessageRecord message, @Nullable Object[] param) {
        super.cloneAfter(message, param);
        // A null or empty param leaves everything unchanged. Otherwise param[0] is assigned here,
        // and also to the copy from getChatBean when the target is a WeekStarChatRecord.
        if(param==null || param.length<=0){return;}
        headlineMsg =(CharSequence)param[0];
        if (message instanceof WeekStarChatRecord) {
            WeekStarChatRecord chatMessageRecord = getChatBean(WeekStarChatRecord.class,message);
            if(chatMessageRecord!=null){
                chatMessageRecord.headlineMsg = headlineMsg;
            }
        }
    }

    public static final class WeekStarUser extends UserChatRecord {

    }
}
