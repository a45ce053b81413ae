/*
 * Maps the "msg" object of a red-packet push onto RedpacketRecord with Gson. Only for the common
 * and summon types does it attach the sender's medal, stamp the local receive time and broadcast
 * the record as the "room_get_red_packet" event. Other types are dropped without notice.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.google.gson.Gson;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.record.RedpacketRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeParser extends BaseChatParse{

    @Override
    public boolean parse(String data) {
        try {
            JSONObject  json = new JSONObject(data).getJSONObject("msg");
            RedpacketRecord redpacketRecord = new Gson().fromJson(json.toString(), RedpacketRecord.class);
            if (redpacketRecord.getType() == RedpacketRecord.COMMON_REDENVELOPE
                    || redpacketRecord.getType() == RedpacketRecord.SUMMON_REDENVELOPE){
                JSONObject medal = json.optJSONObject("medal");
                if (redpacketRecord.getUser() != null && medal != null){
                    // The medal is parsed from the raw JSON rather than through Gson, and it is
                    // set only when both the user and "medal" exist.
                    redpacketRecord.getUser().setUserMedal(super.parseUserMedal(medal));
                }
                redpacketRecord.setCreateTime(TimeUtil.getCurrTimeMs());
                Event.dispatchCustomEvent("room_get_red_packet", redpacketRecord);
            }
        } catch (JSONException  e) {//解析json异常
            e.printStackTrace();
        }
        return true;
    }
}
