/*
 * Reports progress on a task stage for one day, aimed at either a room or a user depending on
 * which constructor is used. The roomId constructor leaves userId null, and the userId constructor
 * leaves roomId at 0, so receivers can tell the two apart by those defaults.
 */
package com.selterel.basedomain.event;

import java.io.Serializable;

public class TaskProgressEvent implements Serializable {
    private int stage;
    /**
     * Stored as given; neither the constructors nor setProgress clamp it to the 0-100 range.
     */
    private int progress; // 0-100
    private int roomId;
    private String userId;
    private String day;

    public TaskProgressEvent(int stage, int progress, int roomId, String day) {
        this.stage = stage;
        this.progress = progress;
        this.roomId = roomId;
        this.day = day;
    }

    public TaskProgressEvent(int stage, int progress, String userId, String day) {
        this.stage = stage;
        this.progress = progress;
        this.userId = userId;
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public int getProgress() {
        return progress;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStage() {
        return stage;
    }

    public String getUserId() {
        return userId;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * userId is left out of this text, so a user-targeted event prints roomId=0 and no user.
     */
    @Override
    public String toString() {
        return "TaskProgressEvent{" +
                "stage=" + stage +
                ", progress=" + progress +
                ", roomId=" + roomId +
                ", day='" + day + '\'' +
                '}';
    }
}
