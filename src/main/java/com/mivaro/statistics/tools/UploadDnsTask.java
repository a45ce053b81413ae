/*
 * Uploads the service's DNS data through StatisticsUploader.uploadDnsHijack with device info, and
 * saves it under sendQueuedns on failure.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

/** DNS数据上传任务 */
final class UploadDnsTask implements Runnable {

    final StatisticsService service;

    UploadDnsTask(StatisticsService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        String s = service.getDeviceInfo();
        service.getRemoteConfig();
        
        boolean isSuccess = StatisticsUploader.uploadDnsHijack(s, service.dnsData, service.getUrl());
        if(!isSuccess){
        	service.saveData(service.dnsData, "sendQueuedns");
        }
        StatLog.logDebugLine("--deletesaveddata-" + "dns_data"+"-");
        // The stored dns_data value is removed after every attempt, successful or not.
        service.dataStore.removeValue("dns_data");
    }
}
