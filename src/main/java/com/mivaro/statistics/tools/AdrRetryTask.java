/*
 * Sends the service's pending ADR text through StatisticsUploader.uploadAdr and queues it under
 * "sendQueueAdr" when the upload reports failure. The batch is read and the field emptied first,
 * so the next batch starts empty. The stored "adr_data" entry is removed whatever the outcome.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class AdrRetryTask
  implements Runnable
{
  final StatisticsService service;

  AdrRetryTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String adrData = this.service.adrData;
    this.service.adrData = "";
    String deviceInfo = this.service.getDeviceInfo();
    // getRemoteConfig is called only for its effect; its return value is not used.
    this.service.getRemoteConfig();

    if (!StatisticsUploader.uploadAdr(deviceInfo, adrData,this.service.getUrl()))
      this.service.saveData(adrData, "sendQueueAdr");
    StatLog.logDebugLine("--deletesaveddata-adr_data-");
    this.service.dataStore.removeValue("adr_data");
  }
}
