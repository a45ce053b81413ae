/*
 * Sends one BizData record when the owner reports a network connection. If sending is not yet
 * enabled, it first runs initSend and getSysData. It then builds an HttpParam from the record plus
 * the owner's system data, https flag and environment, and posts it. The whole run is synchronized
 * on this task instance.
 */
package com.mivaro.sastatistics.tools;

import com.mivaro.sastatistics.entity.BizData;
import com.mivaro.sastatistics.http.HttpParam;

final class SendBizTask implements Runnable {
    final StatisticsManager owner;
    final BizData data;
    final String tag;

    SendBizTask(StatisticsManager owner,BizData data, String tag) {
        this.owner = owner;
        this.data = data;
        this.tag = tag;
    }

    public final void run() {
        synchronized (this) {
            boolean result = false;
            if (owner.checkNetwork()) {
                if (!owner.sendEnabled) {
                    this.owner.initSend();
                    owner.getSysData();
                }
                HttpParam param = new HttpParam();
                param.bizData = data;
                param.sysData = owner.sysData;
                param.https = owner.isHttpsEnabled();
                param.environment = owner.sendType;
                result = owner.httpClient.send(param);
            }
            // The callback runs even without a network, with result false. A null tag is passed as
            // an empty string.
            if (this.owner.sendResultCallback != null)
                this.owner.sendResultCallback.sendResultCallback(result, tag == null ? "" : tag);
        }
    }
}
