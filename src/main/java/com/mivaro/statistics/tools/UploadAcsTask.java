/*
 * Uploads the service's ACS data together with device info to the service URL, after calling
 * getRemoteConfig, and saves the data to the sendQueueAcs queue when the upload fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class UploadAcsTask implements Runnable {

	final StatisticsService service;

	UploadAcsTask(StatisticsService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		String s = service.getDeviceInfo();
		service.getRemoteConfig();
		
		boolean isSuccess = StatisticsUploader.uploadAcs(s, service.acsData, service.getUrl());
		if (!isSuccess)
			service.saveData(service.acsData, "sendQueueAcs");
		
		StatLog.logDebugLine("--deletesaveddata-acs_data-");
		// Removed whether or not the upload succeeded; a failed upload has already handed the data
		// to saveData.
		service.dataStore.removeValue("acs_data");
	}
}
