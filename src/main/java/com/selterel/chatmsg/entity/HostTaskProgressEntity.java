/*
 * Serializable value object for a host's task progress: the progress value within the current
 * stage, the stage number, and the task day kept as a string; it only stores and returns these
 * three fields.
 */
package com.selterel.chatmsg.entity;

import java.io.Serializable;

public class HostTaskProgressEntity implements Serializable {
    /**
     * 当前阶段进度值
     */
    private int progress;
    /**
     * 当前阶段（等级）
     */
    private int stage;
    /**
     * 第几天任务
     */
    private String day;

    public String getDay() {
        return day;
    }

    public int getProgress() {
        return progress;
    }

    public int getStage() {
        return stage;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
