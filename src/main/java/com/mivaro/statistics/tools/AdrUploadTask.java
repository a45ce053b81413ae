/*
 * Uploads service.adrData with the device info and service URL, and saves it to the "sendQueueAdr"
 * queue if uploadAdr returns false. The field is read in place and left set, and the persisted
 * "adr_data" entry is deleted after the attempt either way.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class AdrUploadTask
  implements Runnable
{
  final StatisticsService service;

  AdrUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String deviceInfo = this.service.getDeviceInfo();
    this.service.getRemoteConfig();

    if (!StatisticsUploader.uploadAdr(deviceInfo, this.service.adrData,this.service.getUrl()))
      this.service.saveData(this.service.adrData, "sendQueueAdr");
    StatLog.logDebugLine("--deletesaveddata-adr_data-");
    this.service.dataStore.removeValue("adr_data");
  }
}
