/*
 * Uploads crash data with device info after calling getRemoteConfig, logs the result, and saves
 * the data under sendQueuecrash when the upload fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadCrashTask
implements Runnable
{

    final StatisticsService service;

    UploadCrashTask(StatisticsService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
    	
        String s = service.getDeviceInfo();
        
        service.getRemoteConfig();
        boolean isSuccess = StatisticsUploader.uploadCrash(s, service.crashData, service.getUrl());
        StatLog.logDebugLine("性能崩溃数据发送-----> "+ isSuccess);
        if(!isSuccess)
		{
        	service.saveData(service.crashData, "sendQueuecrash");
		}
        StatLog.logDebugLine("--deletesaveddata-" + "crash_data"+"-");
        // The stored crash_data value is removed after every attempt, whatever isSuccess was.
        service.dataStore.removeValue("crash_data");
    }
}
