/*
 * Parses a room week-star rank update into a WeekStarUpdateRecord and broadcasts it as
 * action_room_week_star_update. It uses the throwing get accessors, so any missing or mistyped
 * field in msg or in any rank entry aborts the whole update. In that case only a stack trace is
 * printed and nothing is dispatched.
 */
package com.selviren.liveroom.chat.parse.impl;

import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.chat.record.bean.WeekStarUpdateRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间周星榜更新
 */
public class WeekStarUpdateParser extends BaseChatParse {
    @Override
    public boolean parse(String msg) {
        try {
            JSONObject rootObj = new JSONObject(msg);
            JSONObject msgObj = rootObj.getJSONObject("msg");
            // DataType and the rank array are both required; either one missing ends parsing here.
            int dataType = msgObj.getInt("DataType");
            JSONArray rankArray = msgObj.getJSONArray("EntityWithCountRank");
            List<WeekStarUpdateRecord.RankEntity> rankEntities = new ArrayList<>();
            // Entries keep server order, and each entry needs all seven fields, with the numeric
            // ones read as ints.
            for (int i = 0; i < rankArray.length(); i++) {
                JSONObject rankObj = rankArray.getJSONObject(i);
                WeekStarUpdateRecord.RankEntity rankEntity = new WeekStarUpdateRecord.RankEntity();
                rankEntity.Count = rankObj.getInt("Count");
                rankEntity.Icon = rankObj.getString("Icon");
                rankEntity.Id = rankObj.getInt("Id");
                rankEntity.ItemName = rankObj.getString("ItemName");
                rankEntity.Rank = rankObj.getInt("Rank");
                rankEntity.RoomId = rankObj.getInt("RoomId");
                rankEntity.TopCount = rankObj.getInt("TopCount");
                rankEntities.add(rankEntity);
            }
            WeekStarUpdateRecord weekStarUpdateRecord = new WeekStarUpdateRecord();
            weekStarUpdateRecord.DataType = dataType;
            weekStarUpdateRecord.putCountRank(rankEntities);
            Event.dispatchCustomEvent("action_room_week_star_update", weekStarUpdateRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true even when parsing failed.
        return true;
    }
}
