/*
 * Timer tick that, only while the owner's app is visible, adds one to lastSendTime and then calls
 * onTimerTick.
 */
package com.mivaro.sastatistics.tools;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    final StatisticsManager owner;

    TickTask(StatisticsManager owner) {
        this.owner = owner;
    }

    public final void run() {
        if (this.owner.appVisible){
            this.owner.lastSendTime += 1;
            this.owner.onTimerTick();
        }
    }
}
