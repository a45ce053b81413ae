/*
 * Serializable holder that pairs a task tolerance-time record with the id, name and domain of the
 * room it concerns. It has no logic beyond its getters and setters.
 */
package com.selterel.chatmsg.entity;

import com.selterel.basedomain.entity.MsgMissionToleranceEntity;

import java.io.Serializable;

/**
 * <p>说明: 任务容忍时间相关信息</p>
 */
public class TaskToleranceEntity implements Serializable {

    /**
     * 任务容忍时间
     */
    private MsgMissionToleranceEntity msgMissionToleranceEntity;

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

    public MsgMissionToleranceEntity getMsgMissionToleranceEntity() {
        return msgMissionToleranceEntity;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    /**
     * The room id is a primitive int, so an entity whose id was never set returns 0 rather than
     * null; the room name, domain and tolerance record stay null until they are set.
     */
    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setMsgMissionToleranceEntity(MsgMissionToleranceEntity msgMissionToleranceEntity) {
        this.msgMissionToleranceEntity = msgMissionToleranceEntity;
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
}
