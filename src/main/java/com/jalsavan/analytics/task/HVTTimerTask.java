package com.jalsavan.analytics.task;

import com.jalsavan.analytics.HVTAgent;

import java.util.TimerTask;

/**
 * 每秒一次：累计播放时长，到心跳间隔时发送心跳
 */
public class HVTTimerTask extends TimerTask {
    private final HVTAgent agent;

    public HVTTimerTask(HVTAgent agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        // While paused, neither increment runs, so a paused second is skipped entirely.
        if (agent.isPause()) return;
        agent.setSpandIncrement();
        agent.setheartBeatProgressIncrement();
    }
}
