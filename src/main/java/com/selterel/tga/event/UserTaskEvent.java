/*
 * Mutable bean pairing a viewer task with an enabled flag. Both start unset, so the mission is
 * null and enabled is false until their setters run.
 */
package com.selterel.tga.event;

import com.selterel.basedomain.entity.UserTaskBean;

/**
 * Description：观众任务事件
 */

public class UserTaskEvent {
    private UserTaskBean.MissionViewModelListBean mission;
    private boolean enabled;

    public UserTaskBean.MissionViewModelListBean getMission() {
        return mission;
    }

    public void setMission(UserTaskBean.MissionViewModelListBean mission) {
        this.mission = mission;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
