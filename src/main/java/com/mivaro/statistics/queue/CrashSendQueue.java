/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueuecrash,
 * and sends each decoded payload through uploadCrash.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

public final class CrashSendQueue extends BaseSendQueue {

    public CrashSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        // run in the base class queries the cache by this name and strips it, plus a colon, from
        // each payload.
        return "sendQueuecrash";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        return dataSender.uploadCrash(systemInfo, jsonData, mAppKey);
    }
}
