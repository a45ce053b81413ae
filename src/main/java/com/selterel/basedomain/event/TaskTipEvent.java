/*
 * Builds a task notice from a polled message. It takes the mission fields from either the
 * achieved-mission entity or the progress entity inside the PollMsgBean, and it copies the room
 * id, name and domain. The no-argument constructor and the setters let the same object be filled
 * by hand instead.
 */
package com.selterel.basedomain.event;

import com.selterel.basedomain.entity.MsgMissionToleranceEntity;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.TaskAchievedMissionEntity;

import java.io.Serializable;

/**
 * 任务通知事件
 *
 */
public class TaskTipEvent implements Serializable {

    private int id;
    private String name;
    private int stage;
    private int progress;
    private String day;
    private boolean isAchieved;
    private String roomName;
    private String roomDomain;
    private int roomId;


    public TaskTipEvent() {
    }

    public TaskTipEvent(PollMsgBean pollMsgBean) {
        // Defaults to the in-progress path, so the achieved entity is never read.
        this(pollMsgBean, false);
    }

    public TaskTipEvent(PollMsgBean pollMsgBean, boolean isAchieved) {
        // A null message leaves every field at its Java default: ids 0, strings null, and
        // isAchieved false even when true was passed.
        if (pollMsgBean == null) {
            return;
        }

        MsgMissionToleranceEntity msgMissionToleranceEntity = pollMsgBean.getMsgMissionToleranceEntity();
        TaskAchievedMissionEntity taskAchievedMissionEntity = pollMsgBean.getTaskAchievedMissionEntity();

        // Set from the argument even when the achieved entity turns out to be null, so an achieved
        // event may carry progress-entity data.
        this.isAchieved = isAchieved;
        // Example: isAchieved true with an achieved entity gives progress 100. isAchieved true
        // without one falls through to the progress entity's own progress value.
        if (isAchieved && null != taskAchievedMissionEntity) {
            id = taskAchievedMissionEntity.getId();
            name = taskAchievedMissionEntity.getName();
            stage = taskAchievedMissionEntity.getStage();
            day = taskAchievedMissionEntity.getDay();
            progress = 100;
        } else if (null != msgMissionToleranceEntity) {
            id = msgMissionToleranceEntity.getId();
            name = msgMissionToleranceEntity.getName();
            stage = msgMissionToleranceEntity.getStage();
            progress = msgMissionToleranceEntity.getProgress();
            day = msgMissionToleranceEntity.getDay();
        }

        roomId = pollMsgBean.getRoomId();
        roomName = pollMsgBean.getRoomName();
        roomDomain = pollMsgBean.getRoomDomain();
    }

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public String getRoomDomain() {
        return roomDomain;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getStage() {
        return stage;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public void setAchieved(boolean achieved) {
        isAchieved = achieved;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public void setStage(int stage) {
        this.stage = stage;
    }
}
