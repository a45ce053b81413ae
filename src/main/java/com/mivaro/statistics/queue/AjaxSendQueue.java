/*
 * Binds the shared queue loop in BaseSendQueue to records stored under the type sendQueueAjax, and
 * sends each decoded payload through uploadAjaxError.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.storage.StatisticsUploader;
import com.mivaro.statistics.tools.StatisticsCache;

/**
 * ajax请求错误命令
 */
public final class AjaxSendQueue extends BaseSendQueue {

    public AjaxSendQueue(StatisticsCache database, String appKey, StatisticsUploader dataSender) {
        super(database, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueAjax";
    }

    @Override
    protected final boolean sendData(final String systemInfo, final String jsonData, String mAppKey) {
        // A true result makes run delete the record; false keeps it for a later pass.
        return dataSender.uploadAjaxError(systemInfo, jsonData, mAppKey);
    }
}
