/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueuecus, and
 * sends each decoded payload through uploadCustom.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

/**
 * 自定义队列
 */
public final class CusSendQueue extends BaseSendQueue {

    public CusSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuecus";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        // A true result makes run delete the record; false keeps it for a later pass.
        return dataSender.uploadCustom(systemInfo, jsonData, mAppKey);
    }
}
