/*
 * Turns a raw gift push into a GiftBean, then decides whether it yields a chat-list item and a
 * gift entry for the current room. parseRawString reads the inner msg object. parseResult resolves
 * the sender through CommonParse and the parse manager's room info, runs its drop checks in order,
 * and only then builds the ChatMsgItem. Both outputs go into the commonData slots of a
 * ParseResult, the gift at DATA_GIFT and the chat item at DATA_CHAT.
 */
package com.selterel.chatmsg.parse;

import android.text.TextUtils;

import com.selterel.utils.common.NumberUtil;
import com.selterel.chat.parse.AbstractParser;
import com.selterel.chat.parse.BaseParseResult;
import com.selterel.chat.parse.Message2;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.liveroom.model.UserBean;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.lzroom.chatlist.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftMsgParser extends AbstractParser<GiftBean> {

    @Override
    protected GiftBean parseRawString(String rawString) {

        // Empty or null input and any JSONException both yield null instead of a partly filled
        // bean.
        if (!TextUtils.isEmpty(rawString)) {

            try {
                JSONObject root = new JSONObject(rawString);
                GiftBean gift = new GiftBean();
                JSONObject msgJsonObject = root.optJSONObject("msg");

                // Each optional field is copied only when its key exists, so an absent key leaves
                // the bean's own default in place.
                if (msgJsonObject.has("itemType")) {
                    gift.setItemType(msgJsonObject.getString("itemType"));
                }

                if (msgJsonObject.has("isBuyYearGuard")) {
                    gift.setBuyYearGuard(msgJsonObject.optBoolean("isBuyYearGuard", false));
                }

                if (msgJsonObject.has("isBuyGuard")) {
                    gift.setBuyGuard(msgJsonObject.optBoolean("isBuyGuard", false));
                }

                if (msgJsonObject.has("roomId")) {
                    gift.setRoomId(msgJsonObject.getInt("roomId"));
                }

                // Sender and target user are attached only when CommonParse builds them;
                // parseResult later drops a message that has no sender.
                UserBean userBean = CommonParse.parseUserBean(msgJsonObject);
                if (userBean != null) {
                    gift.setUserBean(userBean);
                }

                UserBean targetUserBean = CommonParse.parserTargetUserBean(msgJsonObject);
                if (targetUserBean != null) {
                    gift.setTargetUser(targetUserBean);
                }

                return gift;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected BaseParseResult<GiftBean> parseResult(Message2<GiftBean> message) {
        GiftBean t = message.data;

        // Assumes the parsed data is non-null; the message type is stamped onto the bean before
        // any check runs.
        t.setMsgType(message.type);
        UserBean userBean = t.getUserBean();

        if (userBean == null) {
            return emptyResult();
        }
        User user = CommonParse.transUser(userBean);
        CommonParse.parseUser(user, this.getParseMananger().getRoomInfo());

        // For a plain gift sent by the host, or a user gift aimed at the local user, a stealth
        // profile gets its nickname replaced by a fixed prefix followed by the real user name in
        // brackets.
        boolean isTargetUser = isTargetUser(message, t, user);
        if (isTargetUser && user.getStealtyInfo() != null) {
            user.getStealtyInfo().setNickname("\u795e\u79d8\u4eba(" + user.getUserName() + ")");
        }
        // Own messages without priority stop here, before mainFilter sees them.
        if (!message.priority && user.isSelf()) {
            return emptyResult();
        }
        if (mainFilter(message.type, message.priority, user.isSelf(), t)) {
            return emptyResult();
        }

        GiftBean giftCache = null;
        // For the item types excluded below, giftCache stays null, and the chat message then uses
        // the parsed gift instead.
        if (giftTypeFilter(t)) {
            giftCache = CommonParse.parserGift(t, message.raw);
        }

        ChatMsgItem chatMsg = null;
        if (chatTypeFilter(t)) {
            // chatTypeFilter returns true, so this branch runs for each message that gets this
            // far; the gift from CommonParse is used when it exists.
            chatMsg = transToChatMsg(giftCache != null ? giftCache : t, user);
            chatMsg.setInstantShow(message.priority);
        }

        if (giftCache == null && chatMsg == null) {
            return emptyResult();
        }

        // The result's main data is giftCache, which can be null while the chat slot is filled.
        ParseResult<GiftBean> result = new ParseResult<>(message.type, giftCache);
        result.commonData[ParseResult.DATA_GIFT] = giftCache;
        result.commonData[ParseResult.DATA_CHAT] = chatMsg;
        return result;
    }

    /**
     * Returns true to drop the message in three cases: the gift has no item type, a weekstar
     * message belongs to another room, or an own message without priority does not open a guard.
     * For example, type weekstar with a room info id of "12" and a gift roomId of 34 compares 12
     * with 34, so it is dropped.
     */
    private boolean mainFilter(String type, boolean isInstantShow, boolean isSelf, GiftBean t) {
        if (t.getItemType() == null) {
            return true;
        }

        boolean isCurrentRoom = NumberUtil.parseInt(getParseMananger().getRoomInfo().getRoomId()) == t.getRoomId();
        return ("weekstar".equals(type) && !isCurrentRoom || (!isInstantShow && isSelf && !t.isOpenGuard()));   //周星弹幕与当前roomid不同的去掉
    }


    /**
     * Returns false for a missing item type and for flower, appbs, thunder and yomonkey, so those
     * get no gift entry; any other item type returns true.
     */
    private boolean giftTypeFilter(GiftBean t) {
        if (t.getItemType() == null) {
            return false;
        }

        boolean isFilter = false;
        boolean isShijieRoom = "flower".equals(t.getItemType());
        boolean isCircle = "appbs".equals(t.getItemType()) || "thunder".equals(t.getItemType()) || "yomonkey".equals(t.getItemType());
        if (isShijieRoom || isCircle) {
            isFilter = true;
        }

        return !isFilter;
    }

    private boolean chatTypeFilter(GiftBean t) {
        return true;
    }

    // 判断是否是目标用户
    private boolean isTargetUser(Message2<GiftBean> message, GiftBean t, User user) {
        // Both branches need the exact type string; for usergift, a missing target user gives
        // false.
        return (message.type.equals("gift") && user.isHost())
                || (message.type.equals("usergift") && t.getTargetUser() != null && CommonParse.isSelf(t.getTargetUser().getUid() + ""));
    }

    private ChatMsgItem transToChatMsg(GiftBean gift, User user) {
        ChatMsgItem chatMsg = new ChatMsgItem();
        // Gifts that open a guard get the chat type guard and all others get gift;
        // ChatMsgParser.filter then runs on the finished item.
        chatMsg.setType(gift.isOpenGuard() ? "guard" : "gift");
        chatMsg.setData(gift);
        chatMsg.setUser(user);
        ChatMsgParser.filter(chatMsg, chatMsg.getUser());
        return chatMsg;
    }

}
