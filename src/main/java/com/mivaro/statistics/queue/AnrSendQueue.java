/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueueAnr, and
 * sends each decoded payload through uploadAnr.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

/**
 * 无响应队列
 */
public final class AnrSendQueue extends BaseSendQueue {

    public AnrSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueAnr";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        // A true result makes run delete the record; false keeps it for a later pass.
        return dataSender.uploadAnr(systemInfo, jsonData, mAppKey);
    }
}
