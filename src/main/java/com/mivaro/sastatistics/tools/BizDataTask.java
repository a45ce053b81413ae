package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;

/**
 * Runs sendData for one BizData off the calling thread.
 */
final class BizDataTask implements Runnable {
    final StatisticsManager owner;
    final BizData data;

    BizDataTask(StatisticsManager owner,BizData data) {
        this.owner = owner;
        this.data = data;
    }

    public final void run() {
        this.owner.sendData(this.data);
    }
}
