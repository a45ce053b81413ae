/*
 * Handles gift chat messages. parse builds a GiftChatRecord with the sender, an optional target
 * and the gift counts, then looks the item type up in the gift configuration. Only configured
 * gifts get a name, image, item boxes and chat type. Of those, only gifts from another user that
 * are not "sing" raise the gift-layer event, and the callback also skips item types in the static
 * except list. The room info record decides whether the target is kept and therefore who may see a
 * stealthy sender's real name.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.GiftBox;
import com.selviren.liveroom.chat.record.bean.GiftChatRecord;
import com.selviren.liveroom.chat.record.bean.GiftUserChatRecord;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.giftlayer.giftcombo.DoubleGift;
import com.selviren.liveroom.record.GiftConfigRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftChatParser extends BaseChatParse<GiftChatParser.GiftChatCallBack> {

    /**
     * Item types that still raise the gift-layer event but never reach onGiftMsg. The list is
     * static and shared by every instance.
     */
    private static List<String> except = new ArrayList<>();

    static {
        except.clear();
        except.add("encryptionroom");
    }


    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject message = json.optJSONObject("msg");
            if (message != null) {
                GiftChatRecord record = new GiftChatRecord();
                // A missing "user" throws JSONException, which is caught without logging, so the
                // message is dropped.
                record.from = parseUserRecord(GiftUserChatRecord.class, message.getJSONObject("user"));
                if (record.from != null) {
                    if (message.optJSONObject("medal") != null)
                        record.from.setUserMedal(parseUserMedal(message.getJSONObject("medal")));
                    record.from.setVipType(message.optString("vipType"));
                    record.from.setGuardType(message.optString("guardType"));
                    record.from.setIsYearGuard(message.optString("isYearGuard"));
                    record.from.isSport = message.optString("isSport");
                    record.from.isSportV2 = message.optString("isSportV2");
                }
                JSONObject targetUser = message.optJSONObject("targetUser");
                if (targetUser != null) {
                    record.target = parseUserRecord(GiftUserChatRecord.class, targetUser);
                    // A target that is the room info record's user is cleared. setStealthyRealName
                    // below then takes its no-target branch, which checks the viewer against that
                    // same user id.
                    if (record.target != null && record.target.getUserId().equals("" + RoomModel.getInstance().getRoomInfoRecord().getUserId())) {
                        record.target = null;
                    }
                }
                // The sender's stealth and real name are applied only when a sender record exists.
                if (record.from != null) {
                    setStealthyRealName(record.target, record.from.getStealthy(), record.from.getRealName());
                }
                record.time = message.optString("time");
                record.itemType = message.optString("itemType");
                record.giftNum = message.optString("number");
                // The combo counters default to "0" and sale to "10" when their keys are absent.
                record.combo = message.optString("combo", "0");
                record.combocombo = message.optString("combocombo", "0");
                record.setSale(message.optString("sale", "10"));
                GiftConfigRecord hashGiftsRecord = ConfigModel.getInstance().getHashGiftConfig(record.itemType);
                // An item type missing from the gift configuration ends processing here, with no
                // event and no callback.
                if (hashGiftsRecord != null) {
                    record.giftName = hashGiftsRecord.getTitle();
                    record.giftUrl = ConfigModel.getGiftImgUrl(hashGiftsRecord);
                    JSONArray array = message.optJSONArray("itemBox");
                    List<GiftBox> list = new ArrayList<>();
                    // A missing "itemBox" array leaves an empty list, and boxes that report
                    // isEmpty are skipped.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        GiftBox box = new GiftBox(object);
                        if (!box.isEmpty()) {
                            list.add(box);
                        }
                    }
                    record.setGiftBox(list);
                    record.chatType = "type_chat_gift";
                    // For a configured item type such as "rose" sent by another user, both the
                    // event and the callback fire. "encryptionroom" raises only the event. The
                    // user's own gifts and "sing" raise neither.
                    if (!"sing".equals(record.itemType) && record.from != null && !YoyoExt.getInstance().getUserModel().getUid().equals(record.from.getUserId())) {
                        Event.dispatchCustomEvent("get_one_gift_msg", new DoubleGift(record));
                        if (mParseCallBack != null && !except.contains(record.itemType)) {
                            mParseCallBack.onGiftMsg(record);
                        }
                    }
                }
            }
        } catch (JSONException e) {
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }


    public interface GiftChatCallBack extends BaseChatCallback {
        void onGiftMsg(GiftChatRecord record);
    }
}
