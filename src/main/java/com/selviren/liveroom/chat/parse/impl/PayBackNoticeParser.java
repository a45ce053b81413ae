/*
 * Parses a pay-back notice into a PayBackNoticeRecord carrying the sender and the gift name and
 * count, and delivers it through onMessage.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.PayBackNoticeRecord;
import com.selviren.liveroom.chat.record.bean.PayBackUser;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：回赠通知
 */

public class PayBackNoticeParser extends BaseChatParse<PayBackNoticeParser.PayBackNoticeInterface> {

    @Override
    public boolean parse(String msg) {
        try {
            JSONObject rootJson = (new JSONObject(msg)).getJSONObject("msg");
            PayBackNoticeRecord noticeRecord = new PayBackNoticeRecord();
            // "msg" and its "user" object are both mandatory; getJSONObject throws otherwise, the
            // exception is printed, and nothing is delivered.
            PayBackUser user = parseUserRecord(PayBackUser.class, rootJson.getJSONObject("user"));
            // When the user cannot be built, parse returns true without delivering anything.
            if (user == null)
                return true;
            String vipType = rootJson.optString("vipType");
            String guardType = rootJson.optString("guardType");
            // Level and guard display values come from the message root, not from the user object.
            user.setVipType(vipType);
            user.setGuardType(guardType);
            noticeRecord.user = user;
            noticeRecord.giftItemCount = rootJson.optString("giftItemCount");
            noticeRecord.giftItemName = rootJson.optString("giftItemName");
            noticeRecord.chatType = "type_user_notice_pay_back";
            if(mParseCallBack != null) {
                mParseCallBack.onMessage(noticeRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reaching the end, whether after delivery or after a caught exception, returns false,
        // unlike the early return above.
        return false;
    }

    public interface PayBackNoticeInterface extends BaseChatCallback{
        void onMessage(PayBackNoticeRecord payBackNoticeRecord);
    }
}
