/*
 * Timer task that asks the manager to send its data, reading manager.sendType afresh on every run.
 */
package com.mivaro.newstatistics.tools;

import java.util.TimerTask;

/**
 * 心跳：每个间隔发送一次缓存的统计数据
 */
class HeartbeatTask extends TimerTask {
    private final StatisticManager manager;

    HeartbeatTask(StatisticManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.sendData(manager.sendType);
    }
}
