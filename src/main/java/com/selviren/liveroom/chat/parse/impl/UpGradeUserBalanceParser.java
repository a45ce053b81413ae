/*
 * Parses a user level-up notice that carries the current grade, the next grade and experience. It
 * attaches the user's medal, VIP, guard and yearly-guard badges from the top level of "msg", then
 * passes the ChatUpdateGradeBalanceRecord to UpGradeUserBalanceCallBack. No callback runs when the
 * user cannot be parsed.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.ChatUpdateGradeBalanceRecord;
import com.selviren.liveroom.chat.record.bean.UpdateGradeUser;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UpGradeUserBalanceParser extends BaseChatParse<UpGradeUserBalanceParser.UpGradeUserBalanceCallBack> {
    @Override
    public boolean parse(String data) {
        try {
            JSONObject json = new JSONObject(data).getJSONObject("msg");
            if (json != null) {
                ChatUpdateGradeBalanceRecord record = new ChatUpdateGradeBalanceRecord();
                // "curGrade", "nextGrade" and "experience" are required. A missing or non-numeric
                // grade throws JSONException, which is dropped without trace, while "userType"
                // falls back to 0.
                record.curGrade = json.getInt("curGrade");
                record.nextGrade = json.getInt("nextGrade");
                record.experience = json.getString("experience");
                record.userType = json.optInt("userType");
                record.user = super.parseUserRecord(UpdateGradeUser.class,json.optJSONObject("user"));
                if(record.user != null) {
                    record.user.setUserMedal(parseUserMedal(json.optJSONObject("medal")));
                    // A missing "vipType" becomes "0", whereas the guard fields below fall back to
                    // empty strings.
                    record.user.setVipType(json.optString("vipType","0"));

                    record.user.setGuardType(json.optString("guardType"));
                    record.user.setIsYearGuard(json.optString("isYearGuard"));
                    record.chatType = "type_user_grade_balance_notice";

                    if (null != mParseCallBack){
                        mParseCallBack.onMessage(record);
                    }
                }
            }
        } catch (JSONException e) {//解析json异常

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface UpGradeUserBalanceCallBack extends BaseChatCallback {

        void onMessage(ChatUpdateGradeBalanceRecord record);
    }
}
