/*
 * Takes the cached FST text and empties the cache. It uploads the text when canSendData allows,
 * and queues it under "sendQueueFst" otherwise or when the upload fails. Unlike the other upload
 * tasks, it removes no data-store entry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

 final class FstRetryTask implements Runnable
{
  final StatisticsService service;

  FstRetryTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String fstData = this.service.fstDataCache;
    this.service.fstDataCache = "";
    if (this.service.canSendData()) {
      String deviceInfo = this.service.getDeviceInfo();
      this.service.getRemoteConfig();
      if (!StatisticsUploader.uploadFst(deviceInfo, fstData,this.service.getUrl()))
        this.service.saveData(fstData, "sendQueueFst");
    }
    else {
      this.service.saveData(fstData, "sendQueueFst");
    }
  }
}
