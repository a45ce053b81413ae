/*
 * A chat message record exposed as a Flight of type "task". Its room getters return the stored
 * room fields, getContent hands back the inherited entity field, and getTextStyle returns no mask
 * filter. None of these methods reads the mission field.
 */
package com.selviren.liveroom.chat.record.bean;

import android.graphics.MaskFilter;

import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.view.flight.Flight;

public class TaskWsRecord extends ChatMessageRecord implements Flight {
    public String roomId;
    public String roomName;
    public String roomDomain;
    public TaskMission mission;

    @Override
    public String getRoomDomain() {
        return roomDomain;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getType() {
        return "task";
    }

    @Override
    public CharSequence getContent() {
        return entity;
    }


    @Override
    public MaskFilter getTextStyle() {
        return null;
    }
}
