/*
 * Hides two kinds of raw JSON room messages. The first is a "gift" sent by the logged-in user
 * whose itemType is a paid barrage per ChatParseManager.isPayDanmu or is "shijiefeiping". The
 * second is a "broadcastgift" of itemType "shijiefeiping" that either belongs to the current room
 * or was sent by the logged-in user. Anything else, including text that fails to parse, returns
 * false, so the message is shown.
 */
package com.selviren.liveroom.chat.filter;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.chat.parse.ChatParseManager;
import com.selviren.liveroom.model.RoomModel;

import org.json.JSONObject;

public class BarrageFilter implements BaseChatFilter {
    /**
     *
     * @param str 需要进行过滤的字符串
     * @return 是 true 不是false
     */
    @Override
    public boolean onFilter(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String type = jsonObject.optString("type");
            if (type.equals("gift")) {
                JSONObject msg = jsonObject.optJSONObject("msg");
                if (msg != null) {
                    // getString throws when itemType is missing, and the catch below turns that
                    // into false, so such a gift is shown.
                    String giftType = msg.getString("itemType");
                    if (ChatParseManager.isPayDanmu(giftType)||"shijiefeiping".equals(giftType)) {
                        JSONObject json = msg.optJSONObject("user");
                        if (json != null) {
                            String uid = json.optString("uid");
                            // The gift is hidden only while a user is logged in and the sender uid
                            // matches exactly; with no login, gifts are never hidden here.
                            if (YoyoExt.getInstance().getUserModel().isLogin() && uid.equals(YoyoExt.getInstance().getUserModel().getUid())) {
                                return true;
                            }
                        }
                    }
                }
            } else if ("broadcastgift".equals(type)) {
                JSONObject msg = jsonObject.optJSONObject("msg");
                if (msg != null) {
                    String giftType = msg.getString("itemType");
                    if("shijiefeiping".equals(giftType)){//如果是世界飞瓶打赏
                        // A missing roomId defaults to "0". The current room id is turned into a
                        // string for the comparison, so a room id of 1234 becomes "1234" and
                        // matches a roomId of "1234".
                        String rid=msg.optString("roomId", "0");
                        if(rid.equals(""+ RoomModel.getInstance().getRoomInfoRecord().getRoomId())){
                            return true;
                        }else {
                            // A broadcast from another room is still hidden when the logged-in
                            // user sent it.
                            JSONObject json = msg.optJSONObject("user");
                            if (json != null) {
                                String uid = json.optString("uid");
                                if (YoyoExt.getInstance().getUserModel().isLogin() && YoyoExt.getInstance().getUserModel().getUid().equals(uid)) {
                                    return true;
                                }
                            }
                        }

                    }
                }

            }
        } catch (Exception e) {

        }
        // Reached for every type other than gift and broadcastgift, for senders that do not match,
        // and after any parse exception.
        return false;
    }
}
