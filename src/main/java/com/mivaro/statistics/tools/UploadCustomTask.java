/*
 * Uploads the service's custom data with device info after calling getRemoteConfig, and saves it
 * under sendQueuecus when the upload fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadCustomTask implements Runnable {

	final StatisticsService service;

	UploadCustomTask(StatisticsService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		String s = service.getDeviceInfo();
		service.getRemoteConfig();

		boolean isSuccess = StatisticsUploader.uploadCustom(s, service.customData, service.getUrl());

		if (!isSuccess) {
			service.saveData(service.customData, "sendQueuecus");
		}

		StatLog.logDebugLine("--deletesaveddata-" + "custom_data" + "-");
		// Unlike the other upload tasks, this one clears the in-memory custom data cache rather
		// than a dataStore key, after either outcome.
		service.customDataCache = "";
	}
}
