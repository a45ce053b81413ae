package com.selterel.basedomain.entity;

import java.io.Serializable;
import java.util.List;

/** A task the host completed, as a room message tells it, with the box and the rewards it gave. */
public class TaskAchievedMissionEntity implements Serializable {

    private int id;
    private String name;
    private int stage;
    private String day;
    /**
     * rewards, and the host list inside it, are null when the message carries none.
     */
    private Rewards rewards;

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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Rewards getRewards() {
        return rewards;
    }

    public void setRewards(Rewards rewards) {
        this.rewards = rewards;
    }

    public static class Rewards implements Serializable {
        private String boxId;
        /**
         * RewardsBean is written with its full package because this file does not import it. Its
         * elements must be Serializable for a Rewards to serialize.
         */
        private List<com.selterel.basedomain.entity.clean.task.RewardsBean> host;

        public String getBoxId() {
            return boxId;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public List<com.selterel.basedomain.entity.clean.task.RewardsBean> getHost() {
            return host;
        }

        public void setHost(List<com.selterel.basedomain.entity.clean.task.RewardsBean> host) {
            this.host = host;
        }
    }
}
