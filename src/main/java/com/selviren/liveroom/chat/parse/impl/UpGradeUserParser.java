/*
 * Parses a plain level-up notice with a single "grade" and decorates the parsed user with medal
 * and badge fields taken from the top level of "msg". It passes the ChatUpdateGradeRecord, typed
 * "type_user_grade_notice", to UpGradeUserCallBack.onMessage. Nothing is reported if no user can
 * be parsed.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.chat.record.bean.ChatUpdateGradeRecord;
import com.selviren.liveroom.chat.record.bean.UpdateGradeUser;
import com.selviren.liveroom.chat.server.BaseChatCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UpGradeUserParser extends BaseChatParse<UpGradeUserParser.UpGradeUserCallBack> {
    @Override
    public boolean parse(String data) {
        try {
            JSONObject json = new JSONObject(data).getJSONObject("msg");
            if (json != null) {
                ChatUpdateGradeRecord record = new ChatUpdateGradeRecord();
                // A missing or non-integer "grade" raises JSONException, which is swallowed, so
                // the notice is dropped; "userType" defaults to 0 through optInt.
                record.grade = json.getInt("grade");
                record.userType = json.optInt("userType");
                record.user = super.parseUserRecord(UpdateGradeUser.class,json.optJSONObject("user"));
                if(record.user != null) {
                    record.user.setUserMedal(parseUserMedal(json.optJSONObject("medal")));
                    // VIP type defaults to "0" when absent, while the guard fields default to
                    // empty strings.
                    record.user.setVipType(json.optString("vipType","0"));
                    record.user.setGuardType(json.optString("guardType"));
                    record.user.setIsYearGuard(json.optString("isYearGuard"));
                    record.chatType = "type_user_grade_notice";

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

    public interface UpGradeUserCallBack extends BaseChatCallback {

        void onMessage(ChatUpdateGradeRecord record);
    }
}
