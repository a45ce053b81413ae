/*
 * Represents a chat record for a vehicle-purchase headline and implements HeadLineManager.HeadLine
 * so it can be shown as a headline. Callers fill in the purchase data through the setters.
 * buildCarHead must then run to turn the user's name and the item type into the colored message
 * that getHeadLineMsg returns; until then that message is null. Through the headline interface,
 * getRoomId and getRoomName return null and getVipType returns 0.
 */
package com.selviren.liveroom.report;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.view.HeadLineManager;

public class CarHeadLine extends ChatMessageRecord implements HeadLineManager.HeadLine {
    private CarHeadLineUserRecord user ;
    private String position;
    private int roomId;
    private String time;
    private String itemType;
    private int number;
    private int moneyCost;
    /**
     * Null until buildCarHead runs; getHeadLineMsg reads it back.
     */
    public CharSequence headlineMsg;

    public CarHeadLine() {
        // chatType is inherited from ChatMessageRecord; this fixed tag marks the record as a
        // vehicle-purchase headline.
        this.chatType = "type_chat_buy_vehicle_headline";
    }

    /**
     * Builds "name 购买了 【item】" (the name, "bought", then the item type in brackets). Each part is
     * passed with its own parsed color to ParseHelper.getTextColorSpan, and the username is
     * interpreted as HTML through Html.fromHtml. The user must be set before this runs. If the
     * username is null or empty, nothing is appended and headlineMsg becomes an empty builder, not
     * null. A null item type is printed as 【null】 by string concatenation.
     */
    public void buildCarHead(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(getUser().getUsername())) {
            ssb.append(ParseHelper.getTextColorSpan(Html.fromHtml(String.valueOf(getUser().getUsername())),Color.parseColor("#818a95")));
            ssb.append(" ");
            ssb.append(ParseHelper.getTextColorSpan("购买了", Color.parseColor("#cc2d3c4e")));
            ssb.append(" ");
            ssb.append(ParseHelper.getTextColorSpan("【"+getItemType()+"】",Color.parseColor("#ff5267")));

        }
        headlineMsg = ssb;

    }

    @Override
    public String getStyle() {
        return "HeadLine_Car";
    }

    @Override
    public int getVipType() {
        return 0;
    }

    @Override
    public String getRoomId() {
        return null;
    }

    @Override
    public String getRoomName() {
        return null;
    }

    @Override
    public CharSequence getHeadLineMsg() {
        return this.headlineMsg;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CarHeadLine; it adds
     * nothing to UserChatRecord.
     */
    class CarHeadLineUserRecord extends UserChatRecord{
    }

    public CarHeadLineUserRecord getUser() {
        return user;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMoneyCost() {
        return moneyCost;
    }

    public void setMoneyCost(int moneyCost) {
        this.moneyCost = moneyCost;
    }

    public void setUser(CarHeadLineUserRecord user) {
        this.user = user;
    }
}
