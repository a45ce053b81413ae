/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueuedns, and
 * sends each decoded payload through uploadDnsHijack.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

/**
 * Dns劫持检查数据
 */
public final class DnsSendQueue extends BaseSendQueue {

    public DnsSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuedns";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        // A true result makes run delete the record; false keeps it for a later pass.
        return dataSender.uploadDnsHijack(systemInfo, jsonData, mAppKey);
    }
}
