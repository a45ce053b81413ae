/*
 * Slow-performance queue named sendQueueSlowPerf; sendData passes its three strings unchanged to
 * uploadSlowPerf and returns that call's success flag.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.StatisticsCache;
import com.mivaro.statistics.storage.StatisticsUploader;

public final class SendQueueSlowPerfTask extends BaseSendQueue {
    public SendQueueSlowPerfTask(StatisticsCache context, String appKey, StatisticsUploader dataSender) {
        super(context, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueSlowPerf";
    }

    @Override
    protected final boolean sendData(String sysData, String runData, String funData) {
        return dataSender.uploadSlowPerf(sysData, runData, funData);
    }
}
