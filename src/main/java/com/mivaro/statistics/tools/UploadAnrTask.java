/*
 * Uploads the service's ANR data with device info after calling getRemoteConfig; a failed upload
 * is saved to the sendQueueAnr queue.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadAnrTask implements Runnable
{
	final StatisticsService service;
	
	UploadAnrTask(StatisticsService service)
	{
		this.service = service;
	}
	
	@Override
	public final void run()
	{
		String s = service.getDeviceInfo();
		service.getRemoteConfig();
		boolean isSuccess = StatisticsUploader.uploadAnr(s, service.anrData, service.getUrl());
		if (!isSuccess)
			service.saveData(service.anrData, "sendQueueAnr");
		
		StatLog.logDebugLine("--deletesaveddata-ant-");
		// Clearing goes through StatisticsService.clearAnrData rather than a dataStore key, and
		// runs after either outcome.
		StatisticsService.clearAnrData(service);
	}
}
