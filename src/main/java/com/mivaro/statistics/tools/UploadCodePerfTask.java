/*
 * Uploads the service's code-performance data with device info after calling getRemoteConfig, and
 * saves it under sendQueueCodePerf on failure.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadCodePerfTask implements Runnable
{
	final StatisticsService service;
	
	UploadCodePerfTask(StatisticsService service)
	{
		this.service = service;
	}
	
	@Override
	public final void run()
	{
		String s = service.getDeviceInfo();
		service.getRemoteConfig();
		
		boolean isSuccess = StatisticsUploader.uploadCodePerf(s, service.codePerfData, service.getUrl());
		if (!isSuccess)
			service.saveData(service.codePerfData, "sendQueueCodePerf");
		
		StatLog.logDebugLine("--deletesaveddata-codePerf_data-");
		// The stored code_perf_data value is dropped after every attempt, successful or not.
		service.dataStore.removeValue("code_perf_data");
	}
}
