/*
 * Sends service.slowPerfData via uploadSlowPerf and queues it under "sendQueueSlowPerf" when that
 * fails. It then removes the stored "slow_perf_data" entry regardless of the outcome.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

 final class SlowPerfUploadTask implements Runnable
{
  final StatisticsService service;

  SlowPerfUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String deviceInfo = this.service.getDeviceInfo();
    // Called for its effect before the upload; the returned object is not used.
    service.getRemoteConfig();
    if (!StatisticsUploader.uploadSlowPerf(deviceInfo, this.service.slowPerfData,this.service.getUrl()))
      this.service.saveData(this.service.slowPerfData, "sendQueueSlowPerf");
    StatLog.logDebugLine("--deletesaveddata-slowPerf_data-");
    this.service.dataStore.removeValue("slow_perf_data");
  }
}
