/*
 * Reads the inner message object into a host task progress entity holding day, stage and progress.
 * The entity is created first, so a parse failure still returns it with whatever fields were set.
 * Missing keys get the optString and optInt defaults.
 */
package com.selterel.chatmsg.parse;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.chatmsg.entity.HostTaskProgressEntity;

import org.json.JSONObject;

public class HostTaskProgressParser extends AbstractParser<HostTaskProgressEntity> {
    @Override
    protected HostTaskProgressEntity parseRawString(String msg) {
        HostTaskProgressEntity progressEntity = null;
        try {
            progressEntity = new HostTaskProgressEntity();
            JSONObject jsonObject = CommonParse.getMsgJson(msg);
            progressEntity.setDay(jsonObject.optString("day"));
            progressEntity.setStage(jsonObject.optInt("stage"));
            progressEntity.setProgress(jsonObject.optInt("progress"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return progressEntity;
    }
}
