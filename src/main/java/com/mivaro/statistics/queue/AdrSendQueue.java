/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueueAdr, and
 * sends each decoded payload through uploadAdr.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

public final class AdrSendQueue extends BaseSendQueue {

    public AdrSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        // run in the base class queries the cache by this name and also strips it, plus a colon,
        // from the payload half of each stored value.
        return "sendQueueAdr";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        return dataSender.uploadAdr(systemInfo, jsonData, mAppKey);
    }
}
