/*
 * Uploads WebView data with device info and logs the result, saving the data under
 * sendQueueWebView on failure. It then removes the stored webviewData value whatever the outcome.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadWebViewTask implements Runnable
{

	final StatisticsService service;

	UploadWebViewTask(StatisticsService service)
	{
		this.service = service;
	}

	@Override
	public final void run()
	{
		String s = service.getDeviceInfo();
		service.getRemoteConfig();
		boolean isSuccess = StatisticsUploader.uploadWebView(s, service.webViewData, service.getUrl());
		StatLog.logDebugLine("------isSuccessM-----"+isSuccess);
		if (!isSuccess)
			service.saveData(service.webViewData, "sendQueueWebView");
		
		StatLog.logDebugLine("--deletesaveddata-webviewData-");
		service.dataStore.removeValue("webviewData");
	}
}
