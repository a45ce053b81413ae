package com.selterel.basedomain.entity;

import java.io.Serializable;

/** A task the host is partway through, as a room message tells it. */
public class MsgMissionToleranceEntity implements Serializable {

    private int id;
    private String name;
    /**
     * stage and progress are separate ints, and nothing here bounds progress by the stage.
     */
    private int stage;
    private int progress;
    /**
     * day is kept as text in whatever form the message sends it.
     */
    private String day;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
