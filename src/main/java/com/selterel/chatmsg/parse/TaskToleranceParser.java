/*
 * Maps the inner message object to a task tolerance entity holding the room id, name and domain
 * plus a nested mission. The entity exists before parsing starts, so a failure still returns it
 * partly filled.
 */
package com.selterel.chatmsg.parse;

import com.selterel.basedomain.entity.MsgMissionToleranceEntity;
import com.selterel.chat.parse.AbstractParser;
import com.selterel.chatmsg.entity.TaskToleranceEntity;

import org.json.JSONObject;

public class TaskToleranceParser extends AbstractParser<TaskToleranceEntity> {
    @Override
    protected TaskToleranceEntity parseRawString(String msg) {
        TaskToleranceEntity entity = null;
        try {
            entity = new TaskToleranceEntity();
            JSONObject jsonObject = CommonParse.getMsgJson(msg);
            entity.setRoomId(jsonObject.optInt("roomId"));
            entity.setRoomName(jsonObject.optString("roomName"));
            entity.setRoomDomain(jsonObject.optString("roomDomain"));
            // A mission entity is attached even when the mission object is absent, and its fields
            // then keep their defaults; for example, a message with no mission still yields a
            // non-null nested entity.
            MsgMissionToleranceEntity missionEntity = new MsgMissionToleranceEntity();
            JSONObject  missionJson = jsonObject.optJSONObject("mission");
            if (missionJson != null) {
                missionEntity.setId(missionJson.optInt("id"));
                missionEntity.setName(missionJson.optString("name"));
                missionEntity.setStage(missionJson.optInt("stage"));
                missionEntity.setProgress(missionJson.optInt("progress"));
                missionEntity.setDay(missionJson.optString("day"));
            }
            entity.setMsgMissionToleranceEntity(missionEntity);
        }catch (Exception e){
            e.printStackTrace();
        }
        return entity;
    }
}
