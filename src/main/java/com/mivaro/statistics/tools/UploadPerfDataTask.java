/*
 * Sends run, HTTP, performance and time data together in one monitor upload with device info. On
 * failure the service writes the monitor data to a file. The four stored values are removed after
 * every attempt.
 */
package com.mivaro.statistics.tools;

import android.content.Context;

import com.mivaro.statistics.storage.StatisticsUploader;

/**
 * 性能数据上传任务
 *
 */
final class UploadPerfDataTask implements Runnable {

    final StatisticsService service;

    UploadPerfDataTask(StatisticsService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        String s;

        s = service.getDeviceInfo();
        service.getRemoteConfig();
        
        boolean isSuccess = StatisticsUploader.uploadMonitor(s, service.runData, service.httpData, service.perfData, service.timeData, service.getUrl());
        
        if (!isSuccess)
        {
            Context context = service.appContext;
            // A failure goes to saveMonitorDataToFile rather than to a named send queue like the
            // single-type tasks use.
            service.saveMonitorDataToFile();
        }
        StatLog.logDebugLine("--deletesaveddata-" + "run,perf,http,time_data"+"-");
        service.dataStore.removeValue("run_data");
        service.dataStore.removeValue("perf_data");
        service.dataStore.removeValue("http_data");
        service.dataStore.removeValue("time_data");
    }
}
