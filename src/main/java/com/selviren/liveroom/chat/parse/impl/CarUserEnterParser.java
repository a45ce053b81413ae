/*
 * Handles a user entering with a car. Gson turns the "msg" payload into a UserCarRecord, which is
 * always broadcast to the car list. It also goes to the callback unless it is the logged-in user's
 * own entry.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.server.BaseChatCallback;
import com.selviren.liveroom.record.UserCarRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class CarUserEnterParser  extends BaseChatParse<CarUserEnterParser.CarEnterCallBack>  {

    @Override
    public boolean parse(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            UserCarRecord carRecord = new Gson().fromJson(json.getString("msg"), UserCarRecord.class);
            // The list update is sent before the self check. The user's own car therefore still
            // reaches the car list, and the event is sent even when Gson returned null.
            Event.dispatchCustomEvent("update_car_list_data", carRecord);
            //自己进房间不弹出
            if ((!YoyoExt.getInstance().getUserModel().isLogin() || null == carRecord
                    || !YoyoExt.getInstance().getUserModel().getUid().equals("" + carRecord.getRealUser().getUid())) && null != mParseCallBack) {
                mParseCallBack.onCarEnter(carRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public interface CarEnterCallBack extends BaseChatCallback {
        void onCarEnter(UserCarRecord carRecord);
    }
}
