/*
 * Uploads service.fstData with the device info and URL, and queues it under "sendQueueFst" when
 * uploadFst fails. The stored "fst_data" entry is deleted afterwards, whether or not the upload
 * succeeded.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class FstUploadTask
  implements Runnable
{
  final StatisticsService service;

  FstUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String deviceInfo = this.service.getDeviceInfo();
    this.service.getRemoteConfig();

    if (!StatisticsUploader.uploadFst(deviceInfo, this.service.fstData,this.service.getUrl()))
      this.service.saveData(this.service.fstData, "sendQueueFst");
    StatLog.logDebugLine("--deletesaveddata-fst_data-");
    this.service.dataStore.removeValue("fst_data");
  }
}
