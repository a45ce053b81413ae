package com.selterel.basedomain.entity.clean.task;

import java.io.Serializable;

/** The host's task progress: its stage, the progress in it and the day. */
public class HostTaskProgressBean implements Serializable {

    /**
     * Three separate ints, all 0 until set, so a missing answer reads as stage 0 with no progress
     * on day 0.
     */
    private int stage;
    private int progress;
    private int day;

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
