/*
 * Uploads the service's JavaScript error data with device info after calling getRemoteConfig, and
 * saves it under sendQueueJs on failure.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadJsErrorTask implements Runnable {

	final StatisticsService service;

	UploadJsErrorTask(StatisticsService service)
	{
		this.service = service;
	}

	@Override
	public final void run()
	{
		String s = service.getDeviceInfo();
		service.getRemoteConfig();
		boolean isSuccess = StatisticsUploader.uploadJsError(s, service.jsErrorData, service.getUrl());
		if (!isSuccess)
			service.saveData(service.jsErrorData, "sendQueueJs");
		
		StatLog.logDebugLine("--deletesaveddata-jsErrorData-");
		// The dataStore key removed here is jsError, after either outcome.
		service.dataStore.removeValue("jsError");
	}
}
