/*
 * Shared static helpers that read the msg object of raw room JSON messages into chat and gift
 * models. parseChatMsgItem and parseUserBean read the sender, guard, medal and stealth fields;
 * parserGift fills a GiftBean and completes it from the local gift cache; parserTargetUserBean
 * reads a gift's receiver; transUser converts a UserBean into the chat User. parseUser adds
 * context the message lacks: whether the sender is the logged-in account, that account's cached
 * guard state, host status from the room info, and manager flags from the room manager cache.
 * Missing keys leave fields at their defaults. A parse failure makes the string-based entry points
 * return null, while the JSONObject-based ones throw.
 */
package com.selterel.chatmsg.parse;

import android.text.TextUtils;

import com.selterel.accountauth.AccountComponent;
import com.selterel.utils.common.NumberUtil;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.chat.RoomInfo;
import com.selterel.chat.parse.MessageTypes;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.livecore.domain.entity.UserGuardTypeEntity;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.liveroom.model.UserBean;
import com.selterel.liveroom.roommanager.RoomManagerCache;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.lzroom.chatlist.model.MedalItem;
import com.selterel.lzroom.chatlist.model.StealthyInfo;
import com.selterel.lzroom.chatlist.model.User;
import com.selterel.pptvcomponent.LzSdkMgr;
import com.selterel.tga.data.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParse {

    /**
     * Returns the msg object, or null when that key is absent; malformed JSON throws from the
     * JSONObject constructor.
     */
    public static JSONObject getMsgJson(String rawString) throws Exception {
        JSONObject msgJson = new JSONObject(rawString).optJSONObject("msg");
        return msgJson;
    }

    /**
     * An empty or null uid is never self. The account uid is compared as text, so "42" matches an
     * account uid of 42 but "042" does not.
     */
    public static boolean isSelf(String uid) {
        //对比当前登录的userid
        return (!TextUtils.isEmpty(uid)
                && uid.equals("" + AccountComponent.getInstance().getAuthUserInfo().getUid()));
    }


    /**
     * Reads the type from the raw string first, then delegates to the two-argument overload.
     */
    public static ChatMsgItem parseChatMsgItem(String rawString) {
        String type = MessageTypes.extractType(rawString);
        return parseChatMsgItem(type, rawString);
    }

    /**
     * 基础解析，type为消息类型
     */
    public static ChatMsgItem parseChatMsgItem(String type, String rawData) {
        ChatMsgItem chatMsgItem = null;
        try {
            JSONObject chatObject = new JSONObject(rawData);
            chatMsgItem = new ChatMsgItem();
            chatMsgItem.setType(type);
            JSONObject msgJson = chatObject.optJSONObject("msg");
            User user = null;
            // A missing msg object leaves msgJson null, so this call throws, and the catch turns
            // the whole result into null.
            if (msgJson.has("user")) {
                JSONObject userObject = msgJson.getJSONObject("user");
                user = new User();
                if (userObject != null) {
                    if (userObject.has("uid")) {
                        user.setUid(userObject.getString("uid"));
                    }
                    if (userObject.has("username")) {
                        user.setUserName(userObject.getString("username"));
                    }
                    if (userObject.has("avatar")) {
                        user.setAvatar(userObject.getString("avatar"));
                    }
                    if (userObject.has("newGrade")) {
                        user.setGrade(userObject.optInt("newGrade"));
                    }
                    if (userObject.has("guardType")) {
                        user.setGuardType(userObject.getInt("guardType"));
                    }

                    if (userObject.has("isYearGuard")) {
                        user.setYearGuard(userObject.getBoolean("isYearGuard"));
                    }
                    // Guard fields at msg level are read after the user-level ones, so they win
                    // when both are present.
                    if (msgJson.has("guardType")) {
                        user.setGuardType(msgJson.getInt("guardType"));
                    }
                    if (msgJson.has("isYearGuard")) {
                        user.setYearGuard(msgJson.getBoolean("isYearGuard"));
                    }
                    //隐身信息
                    if (userObject.has("stealthy")) {
                        // Stealth values default to not hidden, with a null avatar and nickname,
                        // when their keys are absent.
                        JSONObject stealthyObject = userObject.getJSONObject("stealthy");
                        StealthyInfo stealthyInfo = new StealthyInfo();
                        stealthyInfo.setHide(stealthyObject.optBoolean("isHide", false));
                        stealthyInfo.setAvatar(stealthyObject.optString("avatar", null));
                        stealthyInfo.setNickname(stealthyObject.optString("nickname", null));
                        user.setStealtyInfo(stealthyInfo);
                    }
                    chatMsgItem.setUser(user);
                }
            }
            //粉丝牌
            if (msgJson.has("medal")) {
                JSONObject medalObject = msgJson.getJSONObject("medal");//{"level":1}
                if (medalObject != null) {
                    MedalItem medalItem = new MedalItem();
                    // Level and name are each optional; an absent key leaves the medal item's own
                    // default.
                    if (medalObject.has("level")) {
                        medalItem.setLevel(medalObject.getInt("level"));
                    }
                    if (medalObject.has("name")) {
                        medalItem.setName(medalObject.getString("name"));
                    }
                    user.setMedalItem(medalItem);
                }
            }
            // The content becomes the item's data string, which ChatMsgParser.filter cleans later.
            if (msgJson.has("content")) {
                chatMsgItem.setData(msgJson.getString("content"));
            }

        } catch (Exception e) {
            chatMsgItem = null;
            e.printStackTrace();
        }
        return chatMsgItem;
    }

    /**
     * A null user or null room info leaves the user unchanged. The self flag must be set before
     * queryGuard, because that query reads it.
     */
    public static void parseUser(User user, RoomInfo info) {
        if (user == null || info == null) {
            return;
        }
        user.setSelf(isSelf(user.getUid()));
        queryGuard(user);
        // Host status comes from comparing the room's host id string with the user's uid as text;
        // a matching host also gets the room grade.
        if (!TextUtils.isEmpty(info.getHostId()) && info.getHostId().equals("" + user.getUid())) {
            user.setHost(true);
            user.setHostGrade(info.getRoomGrade());
        }

        queryManager(user, info);
    }

    /**
     * Unlike parseChatMsgItem, this method throws JSON errors to the caller, and a missing user
     * key returns an empty UserBean rather than null. Here the medal is read only when a user
     * object exists.
     */
    public static UserBean parseUserBean(JSONObject msgJson) throws JSONException {
        UserBean userBean = new UserBean();
        if (msgJson.has("user")) {
            JSONObject userObject = msgJson.getJSONObject("user");
            if (userObject != null) {
                if (userObject.has("uid")) {
                    // The uid string is converted to a number with NumberUtil, while the chat User
                    // keeps it as a string.
                    userBean.setUid(NumberUtil.parseInt(userObject.getString("uid")));
                }
                if (userObject.has("username")) {
                    userBean.setUsername(userObject.getString("username"));
                }
                if (userObject.has("avatar")) {
                    userBean.setAvatar(userObject.getString("avatar"));
                }
                if (userObject.has("newGrade")) {
                    userBean.setNewGrade(userObject.optInt("newGrade"));
                }
                if (userObject.has("sex")) {
                    userBean.setSex(userObject.getInt("sex"));
                }
                if (userObject.has("newGrade")) {
                    userBean.setNewGrade(userObject.optInt("newGrade"));
                }
                if (userObject.has("guardType")) {
                    userBean.setGuardType(userObject.getInt("guardType"));
                }
                if (userObject.has("isYearGuard")) {
                    userBean.setYearGuard(userObject.getBoolean("isYearGuard"));
                }
                // As in parseChatMsgItem, guard values at msg level override the user-level ones.
                if (msgJson.has("guardType")) {
                    userBean.setGuardType(msgJson.getInt("guardType"));
                }
                if (msgJson.has("isYearGuard")) {
                    userBean.setYearGuard(msgJson.getBoolean("isYearGuard"));
                }
                if (msgJson.has("medal")) {
                    JSONObject medalObject = msgJson.getJSONObject("medal");//{"level":1}
                    if (medalObject != null) {
                        MedalBean medalBean = new MedalBean();
                        if (medalObject.has("level")) {
                            medalBean.setLevel(medalObject.getInt("level"));
                        }
                        if (medalObject.has("name")) {
                            medalBean.setName(medalObject.getString("name"));
                        }
                        userBean.setMedalItem(medalBean);
                    }
                }
                if (userObject.has("stealthy")) {
                    JSONObject stealthObject = userObject.getJSONObject("stealthy");
                    StealthyEntity stealthyEntity = new StealthyEntity();
                    stealthyEntity.setHide(stealthObject.optBoolean("isHide", false));
                    stealthyEntity.setAvatar(stealthObject.optString("avatar", null));
                    stealthyEntity.setNickname(stealthObject.optString("nickname", null));
                    userBean.setStealthy(stealthyEntity);
                }
            }
        }
        return userBean;
    }

    /**
     * 数据转换赠送礼物或购买贵族等信息
     *
     * @return GiftBean 返回
     */
    public static GiftBean parserGift(GiftBean giftBean, String rawString) {
        if (giftBean == null) {
            giftBean = new GiftBean();
        }
        if (!TextUtils.isEmpty(rawString)) {
            try {
                JSONObject object = new JSONObject(rawString);
                JSONObject msgObject = object.optJSONObject("msg");
                if (TextUtils.isEmpty(giftBean.getItemType()) && msgObject.has("itemType")) {
                    giftBean.setItemType(msgObject.getString("itemType"));
                }
                if (msgObject.has("content")) {
                    giftBean.setContent(msgObject.getString("content"));
                }
                if (msgObject.has("time")) {
                    giftBean.setTime(msgObject.getString("time"));
                }
                if (msgObject.has("moneyCost")) {
                    giftBean.setMoneyCost(msgObject.optDouble("moneyCost"));
                }
                if (msgObject.has("roomName")) {
                    giftBean.setRoomName(msgObject.optString("roomName"));
                }
                if (msgObject.has("roomDomain")) {
                    giftBean.setRoomDomain(msgObject.optString("roomDomain"));
                }
                if (msgObject.has("number")) {
                    giftBean.setNumber(msgObject.getInt("number"));
                }
                if (msgObject.has("combo")) {
                    giftBean.setCombo(msgObject.getInt("combo"));
                }
                if (msgObject.has("comboId")) {
                    giftBean.setComboId(msgObject.getInt("comboId"));
                }
                if (msgObject.has("position")) {
                    giftBean.setPosition(msgObject.getString("position"));
                }
                if (msgObject.has("buyGuardOriginalDays")) {
                    giftBean.setBuyGuardOriginalDays(msgObject.getInt("buyGuardOriginalDays"));
                }
                if (msgObject.has("currentBuyGuardType")) {
                    giftBean.setCurrentBuyGuardType(msgObject.getInt("currentBuyGuardType"));
                }
                // Only the weekstar item type gets the cached gift object itself attached to the
                // bean.
                if ("weekstar".equals(giftBean.getItemType())) {
                    giftBean.setGifts(GiftCache.getInstance().getGiftByName(giftBean.getItemType()));
                }
                if (!TextUtils.isEmpty(giftBean.getItemType())) {
                    //设置贵族类型,本地礼物缓存,类型kind
                    Gifts gifts = GiftCache.getInstance().getGiftByName(giftBean.getItemType());
                    if (gifts != null) {
                        // Kinds 2 and 3 give gift type 2. Kinds 0, 1 and 5 give gift type 1 only
                        // with a positive cost value and cost type 1; any other case keeps the
                        // earlier gift type. Example: kind 5 with cost value 10 and cost type 1
                        // gives 1, but with cost value 0 the earlier type stays.
                        if (gifts.getKind() == 2 || gifts.getKind() == 3) {
                            giftBean.setGiftType(2);
                        } else if ((gifts.getKind() == 0 || gifts.getKind() == 5 || gifts.getKind() == 1)
                                && gifts.getCostValue() > 0 && gifts.getCostType() == 1) {
                            giftBean.setGiftType(1);
                        }
                        // Display name, image and icons are copied for every cached gift, whatever
                        // its kind.
                        giftBean.setGiftName(gifts.getTitle());
                        giftBean.setGiftUrl(gifts.getImageUrl());
                        giftBean.setConsumeAppIcon(gifts.getConsumeAppIcon());
                        giftBean.setBackgroundAppIcon2(gifts.getBackgroundAppIcon2());
                    }
                }
            } catch (Exception e) {
                // On failure the bean is discarded and null is returned, even when the caller
                // passed one in.
                giftBean = null;
                e.printStackTrace();
            }
        }
        return giftBean;
    }

    /**
     * 解析被赠送者信息
     */
    public static UserBean parserTargetUserBean(JSONObject msGift) throws JSONException {
        UserBean userBean = null;
        if (msGift.has("targetUser")) {
            userBean = new UserBean();
            JSONObject targetUser = msGift.getJSONObject("targetUser");
            if (targetUser != null && targetUser != null) {
                userBean = new UserBean();
                if (targetUser.has("uid")) {
                    userBean.setUid(targetUser.getInt("uid"));
                }
                if (targetUser.has("username")) {
                    userBean.setUsername(targetUser.getString("username"));
                }
                if (targetUser.has("avatar")) {
                    userBean.setAvatar((targetUser.getString("avatar")));
                }

                if (targetUser.has("stealthy")) {
                    JSONObject stealthObject = targetUser.getJSONObject("stealthy");
                    StealthyEntity stealthyEntity = new StealthyEntity();
                    stealthyEntity.setHide(stealthObject.optBoolean("isHide", false));
                    stealthyEntity.setAvatar(stealthObject.optString("avatar", null));
                    stealthyEntity.setNickname(stealthObject.optString("nickname", null));
                    userBean.setStealthy(stealthyEntity);
                }
            }
        }
        return userBean;
    }

    /**
     * Guard state is known locally only for the logged-in user: it comes from the memory cache
     * entry "user_guard_state" and replaces the values from the message.
     */
    private static void queryGuard(User user) {
        if (user.isSelf()) {
            UserGuardTypeEntity userGuardTypeEntity = (UserGuardTypeEntity) DataCache.instance().getMemoryCache()
                    .get("user_guard_state");
            if (userGuardTypeEntity != null) {
                user.setYearGuard(userGuardTypeEntity.isYearGuard());
                user.setGuardType(userGuardTypeEntity.getGuardType());
            }
        }
    }

    private static void queryManager(User user, RoomInfo info) {
        // Without a manager cache, the rank and manager flags stay at whatever the user already
        // holds.
        RoomManagerCache cache = LzSdkMgr.getManagerCache();
        if (cache != null) {
            // A uid equal to one of the two configured resource keys gets rank type 1 or 2.
            if (AppConfig.ResourceKeys.giftKeyA.equals(user.getUid())) {
                user.setRankType(1);
            } else if (AppConfig.ResourceKeys.giftKeyB.equals(user.getUid())) {
                user.setRankType(2);
            }
            // Super-manager status comes from the global manager list; room-manager status comes
            // from the uid list for this room's numeric id.
            user.setSuperManger(cache.getManagers().contains(user.getUid()));
            user.setRoomManager(cache.getRoomUids(NumberUtil.parseInt(info.getRoomId())).contains(user.getUid()));
        }
    }

    /**
     * A null bean yields an empty User rather than null. The uid becomes text by concatenation, so
     * 1024 gives "1024". Medal and stealth data are copied into new chat-model objects.
     */
    public static User transUser(UserBean userBean) {
        User user = new User();
        if (userBean != null) {
            user.setUserName(userBean.getUsername());
            user.setUid("" + userBean.getUid());
            user.setGrade(userBean.getNewGrade());
            user.setViptype(userBean.getViptype());
            user.setAvatar(userBean.getAvatar());
            user.setGuardType(userBean.getGuardType());
            user.setYearGuard(userBean.isYearGuard());
            if (userBean.getMedalItem() != null) {
                MedalItem medalItem = new MedalItem();
                medalItem.setLevel(userBean.getMedalItem().getLevel());
                medalItem.setName(userBean.getMedalItem().getName());
                user.setMedalItem(medalItem);
            }
            if (userBean.getStealthy() != null) {
                StealthyEntity stealthy = userBean.getStealthy();
                StealthyInfo stealthyInfo = new StealthyInfo();
                stealthyInfo.setNickname(stealthy.getNickname());
                stealthyInfo.setHide(stealthy.isHide());
                stealthyInfo.setAvatar(stealthy.getAvatar());
                user.setStealtyInfo(stealthyInfo);
            }
        }
        return user;
    }
}
