/*
 * Maps a challenge task progress push directly to a ChallengeTaskRecord with Gson and broadcasts
 * it as get_host_task_status. There is no room check here, unlike the near-completion path that
 * sends the same event.
 */
package com.selviren.liveroom.chat.parse.task;

import com.google.gson.Gson;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.parse.impl.BaseChatParse;
import com.selviren.liveroom.record.ChallengeTaskRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闯关任务进度推送
 */
public class ChallengeTaskProgressParser extends BaseChatParse {
    @Override
    public boolean parse(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            JSONObject msgObj = obj.optJSONObject("msg");
            if (msgObj == null) {
                return true;
            }
            ChallengeTaskRecord record = new Gson().fromJson(msgObj.toString(), ChallengeTaskRecord.class);
            Event.dispatchCustomEvent("get_host_task_status", record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns false after dispatch, while a missing msg returns true.
        return false;
    }
}
