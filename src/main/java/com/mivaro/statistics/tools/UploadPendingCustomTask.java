/*
 * Takes the service's pending custom data, empties the cache, and uploads that copy. When
 * canSendData is false or the upload fails, it saves the copy under sendQueuecus instead.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadPendingCustomTask implements Runnable
{

	final StatisticsService service;

	UploadPendingCustomTask(StatisticsService service)
	{
		this.service = service;
	}

	@Override
	public final void run()
	{
		String customerData = service.customDataCache;
		// The cache is emptied before any network work, so from here on the local copy is the only
		// one this task holds.
		service.customDataCache = "";
		
		if (service.canSendData())
		{
			String s = service.getDeviceInfo();
			service.getRemoteConfig();
			
			boolean isSuccess = StatisticsUploader.uploadCustom(s, customerData, service.getUrl());
			
			if (!isSuccess)
				service.saveData(customerData, "sendQueuecus");
		}
		else
		{
			service.saveData(customerData, "sendQueuecus");
		}
	}
}
