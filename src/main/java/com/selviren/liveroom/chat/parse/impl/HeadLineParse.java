/*
 * Builds the styled text of a site-wide headline notice from the "msg" object and hands it to the
 * HeadLineWatcher through onReach. parse first requires a user and a gift config found by
 * itemType. It then picks one of four text layouts in a fixed order: a guard purchase layout by
 * itemType substring, a layout chosen by position, a layout for polymer gifts with a specific
 * itemType, and a general gift layout. Sender names come from getUserName, and icons are scaled to
 * a fixed dp height with ParseHelper before being inserted as image spans.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.chat.record.HeadLineWatcher;
import com.selviren.liveroom.chat.record.bean.GiftBox;
import com.selviren.liveroom.chat.record.bean.HeadLineBean;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.record.GiftConfigRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：全站通知
 */
public class HeadLineParse extends BaseChatParse<HeadLineWatcher> {

    /**
     * Returns an empty sequence when there is no user. A stealthy user is shown through
     * ParseHelper's stealthy head at 14dp; any other user gets the HTML-decoded name in a
     * translucent grey.
     */
    private  CharSequence getUserName(HeadLineBean headline){
        CharSequence sChatUser = "";
        if(headline != null && headline.user != null){
            if (headline.user.isStealthy()) {
                Context context = YoyoExt.getInstance().getApplicationContext();
                sChatUser = ParseHelper.getStealthyHead(context, headline.user,
                        Util.dp2px(context, 14), false);
            } else {
                sChatUser = ParseHelper.getTextColorSpan(Html.fromHtml(String.valueOf(""+headline.user.getUsername())),
                        Color.parseColor("#902d3c4e"));
            }
        }
        return sChatUser;
    }

    @Override
    public boolean parse(String msg)
    {
        try {
            JSONObject rootJson = new JSONObject(msg);
            // getJSONObject throws when "msg" is missing, and the catch below then drops the
            // notice without a callback.
            JSONObject contentJson = rootJson.getJSONObject("msg");
            HeadLineBean headline = new HeadLineBean();
            // roomId is mandatory here, because getString throws when it is absent. It is read
            // again below with optString, which yields the same value once this line has passed.
            headline.roomId = contentJson.getString("roomId");
            headline.position = contentJson.optString("position");
            headline.moneyCost = contentJson.optString("moneyCost");
            headline.roomDomain = contentJson.optString("roomDomain");
            headline.roomGameId = contentJson.optString("roomGameId");
            headline.itemType = contentJson.optString("itemType","");
            headline.number = contentJson.optString("number");
            headline.roomName = contentJson.optString("roomName","");
            headline.hostName = contentJson.optString("hostName","");
            headline.roomId = contentJson.optString("roomId");
            // A missing sale defaults to "10", which the general gift layout treats as no
            // discount.
            headline.sale = contentJson.optString("sale", "10");
            headline.user = parseUserRecord(HeadLineBean.HeadLineUser.class, contentJson.optJSONObject("user"));
            if (headline.user != null) {
                headline.user.setVipType(contentJson.optString("vipType"));
                headline.user.setGuardType(contentJson.optString("guardType"));
                headline.user.setIsYearGuard(contentJson.optString("isYearGuard"));
                // Without a gift config for itemType nothing is delivered, and this applies to
                // every layout, including the guard one.
                GiftConfigRecord giftConfigRecord = ConfigModel.getInstance().getHashGiftConfig(headline.itemType);
                if (giftConfigRecord != null) {
                    SpannableStringBuilder msgBuilder = new SpannableStringBuilder();
                    // The branch order matters: an itemType containing either substring takes the
                    // guard layout even if position or polymer would also match.
                    if(headline.itemType.contains("shouhu") || headline.itemType.contains("golden")){
                        msgBuilder.append(getUserName(headline));
                        msgBuilder.append(ParseHelper.getTextColorSpan(" 为主播 " ,Color.parseColor("#c02d3c4e"))).append(ParseHelper.getTextColorSpan(headline.roomName , Color.parseColor("#FF7e00")));
                        msgBuilder.append(ParseHelper.getTextColorSpan("开通了 ", Color.parseColor("#c02d3c4e")));
                        boolean isYear = ("360".equals(contentJson.optString("buyGuardOriginalDays")) || "true".equals(contentJson.optString("isBuyYearGuard")));
                        // optInt yields 0 when the field is missing or not numeric, so only an
                        // explicit 2 selects the gold icon and label.
                        boolean isGold = contentJson.optInt("currentBuyGuardType") == 2;
                        // Two flags pick one of four icons. For example, gold with a 360-day
                        // duration gives the gold year icon, and silver with isBuyYearGuard false
                        // gives the plain silver icon.
                        Drawable drawable = YoyoExt.getInstance().getApplicationContext().getResources().getDrawable(isGold?(isYear?R.mipmap.icon_gold_year:R.mipmap.icon_gold):(isYear?R.mipmap.icon_silver_year:R.mipmap.icon_silver));
                        ParseHelper.measureTextDrawable(drawable, Util.dp2px(YoyoExt.getInstance().getApplicationContext(),14));
                        msgBuilder.append(ParseHelper.getImageSpan(drawable)).append(" ");
                        // The conditional binds tighter than nothing else here: year guards show
                        // the fixed year text, and others show the day count plus the day suffix.
                        // For example, buyGuardOriginalDays "30" prints 30 followed by that
                        // suffix.
                        msgBuilder.append(ParseHelper.getTextColorSpan(isYear?"年费":contentJson.optString("buyGuardOriginalDays") + "天", Color.parseColor("#ff5267")));
                        msgBuilder.append(ParseHelper.getTextColorSpan(isGold?"黄金守护":"白银守护", Color.parseColor("#ff5267")));
                    }else if("shijiefeiping".equals(headline.position)){//世界飞屏
                        msgBuilder.append(getUserName(headline)).append(" ").append("在")
                                .append(headline.roomName).append("房间发出").append(" ")
                                .append("世界飞屏").append(" ");
                        Drawable drawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(giftConfigRecord));
                        ParseHelper.measureTextDrawable(drawable, Util.dp2px(YoyoExt.getInstance().getApplicationContext(),14));
                        msgBuilder.append(ParseHelper.getImageSpan(drawable));
                    }else if(giftConfigRecord.getPolymer() == 1
                            && "noahark".equals(headline.itemType)){
                        // The room name falls back to roomDomain. If both are empty, parse returns
                        // before building or delivering anything.
                        String rName = "";
                        if(!TextUtils.isEmpty(headline.getRoomName())){
                            rName = headline.getRoomName();
                        }else{
                            rName = headline.roomDomain;
                        }
                        if(TextUtils.isEmpty(rName)){
                            return true;
                        }
                        msgBuilder.append(getUserName(headline)).append(" ").append(ParseHelper.getTextColorSpan("开着",Color.parseColor("#2d3c4e")))
                                .append(" ").append(ParseHelper.getTextColorSpan("诺亚方舟",Color.parseColor("#FF7e00")))
                                .append(" ").append(ParseHelper.getTextColorSpan("迎接",Color.parseColor("#2d3c4e")))
                                .append(" ").append(ParseHelper.getTextColorSpan(rName,Color.parseColor("#902d3c4e")))
                                .append(" ").append(ParseHelper.getTextColorSpan("驶向幸福生活。",Color.parseColor("#2d3c4e")));
                    }else{
                        msgBuilder.append(getUserName(headline)).append(" ");
                        // A discount span is only added when the sale differs from 10. A sale of 0
                        // shows the free text; any other value is printed followed by the discount
                        // suffix.
                        if(headline.getSale() != 10.0){
                            String sale = "";
                            if (headline.getSale() == 0) {
                                sale = "免单";
                            } else {
                                sale = String.valueOf(headline.getSale()) + "折";
                            }
                            msgBuilder.append(" ").append(ParseHelper.getTextColorSpan(sale,Color.parseColor("#FF5267"))).append(" ");
                        }
                        msgBuilder.append(ParseHelper.getTextColorSpan("送给", Color.parseColor("#C02d3c4e")));
                        // The recipient defaults to the room name and is replaced by the
                        // targetUser's username only when that object is present and parses.
                        String targetUserName = headline.roomName;
                        if(contentJson.has("targetUser")) {
                            HeadLineBean.HeadLineUser targetUser = parseUserRecord(HeadLineBean.HeadLineUser.class, contentJson.optJSONObject("targetUser"));
                            if(targetUser != null) {
                                targetUserName = targetUser.getUsername();
                            }
                        }
                        // With no recipient name the notice is dropped, and true is still
                        // returned.
                        if(TextUtils.isEmpty(targetUserName)){//没有接收礼物的用户名,不显示
                            return true;
                        }
                        msgBuilder.append(" ").append(ParseHelper.getTextColorSpan(targetUserName,Color.parseColor("#902d3c4e"))).append(" ");
                        Drawable drawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(giftConfigRecord));
                        ParseHelper.measureTextDrawable(drawable, Util.dp2px(YoyoExt.getInstance().getApplicationContext(),14));
                        msgBuilder.append(ParseHelper.getImageSpan(drawable)).append(" ");
                        // The gift title is followed by " x" and the count, so number "10" renders
                        // as the title plus " x10".
                        msgBuilder.append(ParseHelper.getTextColorSpan(giftConfigRecord.getTitle() + " x" + headline.number,Color.parseColor("#ff5267")));
                        JSONArray itemBox = contentJson.optJSONArray("itemBox");
                        // Box contents are only appended when the array has entries. Empty boxes
                        // and boxes whose name has no gift config are skipped, and their icons use
                        // a larger 17dp height.
                        if(itemBox != null && itemBox.length() > 0){
                            msgBuilder.append(" ").append("开出");
                            for(int i = 0;i < itemBox.length();i++){
                                // getJSONObject throws when an element is not an object, and the
                                // whole notice is then dropped by the outer catch.
                                GiftBox giftBox = new GiftBox(itemBox.getJSONObject(i));
                                if(!giftBox.isEmpty()){
                                    GiftConfigRecord boxRecord = ConfigModel.getInstance().getHashGiftConfig(giftBox.name);
                                    if(boxRecord != null){
                                        drawable = YoyoExt.getInstance().getProxy().downloadImage(ConfigModel.getGiftImgUrl(boxRecord));
                                        ParseHelper.measureTextDrawable(drawable, Util.dp2px(YoyoExt.getInstance().getApplicationContext(),17));
                                        msgBuilder.append(" ").append(ParseHelper.getImageSpan(drawable)).append(" ");
                                        msgBuilder.append(ParseHelper.getTextColorSpan(giftBox.title  + "x" + giftBox.count, Color.parseColor("#FF5267")));
                                    }
                                }
                            }
                        }
                    }
                    // The text is attached only after every span has been appended, just before
                    // delivery.
                    headline.msg = msgBuilder;
                    headline.chatType = "type_chat_headline";
                    if(mParseCallBack != null) {
                        mParseCallBack.onReach(headline);
                    }
                }
            }
        } catch (JSONException | InstantiationException | IllegalAccessException e) {

        }
        // Returns true on every path, including the early returns and swallowed exceptions.
        return true;
    }
}
