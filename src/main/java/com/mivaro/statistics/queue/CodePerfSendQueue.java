/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueueCodePerf,
 * and sends each decoded payload through uploadCodePerf.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

/**
 * 代码性能数据队列
 */
public final class CodePerfSendQueue extends BaseSendQueue {


    public CodePerfSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueCodePerf";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String typeValue, String mAppKey) {
        // A true result makes run delete the record; false keeps it for a later pass.
        return dataSender.uploadCodePerf(systemInfo, typeValue, mAppKey);
    }

}
