/*
 * Serializable holder for one completed-task notice: the id, name and domain of the room it
 * belongs to, plus the mission details. AchievedTaskParser fills it from a message's msg object,
 * and AchievedTaskParser.parseResult reads it back.
 */
package com.selterel.chatmsg.entity;

import com.selterel.basedomain.entity.TaskAchievedMissionEntity;

import java.io.Serializable;

public class AchievedTaskEntity implements Serializable {

    /**
     * 直播间id
     */
    private int roomId;

    /**
     * 直播间名称
     */
    private String roomName;

    /**
     * 直播间地址
     */
    private String roomDomain;

    /**
     * 任务详细信息
     */
    private TaskAchievedMissionEntity taskAchievedMissionEntity;

    public String getRoomDomain() {
        return roomDomain;
    }

    /**
     * Primitive int, so an unset room id reads as 0. AchievedTaskParser compares this value with
     * the current room id to decide whether the entry is shown.
     */
    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public TaskAchievedMissionEntity getTaskAchievedMissionEntity() {
        return taskAchievedMissionEntity;
    }

    public void setRoomDomain(String roomDomain) {
        this.roomDomain = roomDomain;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setTaskAchievedMissionEntity(TaskAchievedMissionEntity taskAchievedMissionEntity) {
        this.taskAchievedMissionEntity = taskAchievedMissionEntity;
    }
}
