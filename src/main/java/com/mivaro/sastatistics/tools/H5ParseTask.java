/*
 * When run, hands the stored content string to JsBridgeDispatcher.dispatchCall.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.h5parse.JsBridgeDispatcher;

final class H5ParseTask implements Runnable {
    final StatisticsManager owner;
    final String content;

    H5ParseTask(StatisticsManager owner,String content) {
        this.owner = owner;
        this.content = content;
    }

    public final void run() {
        JsBridgeDispatcher.dispatchCall(this.content);
    }
}
