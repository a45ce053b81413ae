/*
 * Chat message record for a birthday task that exposes its room fields and mission through the
 * Flight interface. The displayed content is the inherited entity field and there is no mask
 * filter. getType always reports "birthday", while getMsgType returns the stored type field.
 */
package com.selviren.liveroom.chat.parse.impl;

import android.graphics.MaskFilter;

import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.TaskMission;
import com.selviren.liveroom.view.flight.Flight;

public class BirthdayTaskRecord extends ChatMessageRecord implements Flight {
    public String type;
    public String roomId;
    public String roomName;
    public String roomDomain;
    public TaskMission mission;

    @Override
    public CharSequence getContent() {
        return entity;
    }

    @Override
    public MaskFilter getTextStyle() {
        return null;
    }

    public void setMission(TaskMission mission) {
        this.mission = mission;
    }

    public TaskMission getMission() {
        return mission;
    }

    public String getMsgType() {
        return type;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getRoomName() {
        return roomName;
    }

    @Override
    public String getRoomDomain() {
        return roomDomain;
    }

    @Override
    public String getType() {
        return "birthday";
    }
}
