/*
 * WebView queue named sendQueueWebView; sendData passes its three strings unchanged to
 * uploadWebView and returns whether that upload succeeded.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.StatisticsCache;
import com.mivaro.statistics.storage.StatisticsUploader;

public final class SendQueueWebViewTask extends BaseSendQueue {
    public SendQueueWebViewTask(StatisticsCache context, String appKey, StatisticsUploader dataSender) {
        super(context, appKey, dataSender);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueWebView";
    }

    @Override
    protected final boolean sendData(String sysData, String bundle, String funRunData) {
        return dataSender.uploadWebView(sysData, bundle, funRunData);
    }
}
