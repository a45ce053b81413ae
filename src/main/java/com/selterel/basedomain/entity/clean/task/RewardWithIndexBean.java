/*
 * Pairs a list of RewardsBean entries with the stage they belong to and a result code. It is
 * Serializable so it can be passed where Java serialization is used.
 */
package com.selterel.basedomain.entity.clean.task;

import java.io.Serializable;
import java.util.List;

public class RewardWithIndexBean implements Serializable {

    private int code;
    private int stage;

    private List<RewardsBean> rewards;

    public int getCode() {
        return code;
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public int getStage() {
        return stage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
