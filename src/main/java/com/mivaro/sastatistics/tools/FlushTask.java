/*
 * Calls the owner's flush and then resets its session, in that order.
 */
package com.mivaro.sastatistics.tools;

final class FlushTask implements Runnable {
    final StatisticsManager owner;

    FlushTask(StatisticsManager owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.flush();

        owner.resetSession();
    }
}
