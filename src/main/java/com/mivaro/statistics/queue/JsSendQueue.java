/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueueJs, and
 * sends each decoded payload through uploadJsError.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

/**
 * JS错误队列
 */
public final class JsSendQueue extends BaseSendQueue {

    public JsSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueJs";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        // A true result makes run delete the record; false keeps it for a later pass.
        return dataSender.uploadJsError(systemInfo, jsonData, mAppKey);
    }
}
