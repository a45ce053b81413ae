/*
 * Sends service.httpErrorData through uploadAllHttpError and, if that returns false, saves it
 * under the "sendQueuecusHttpError" queue name. Afterwards the "sendQueuecusHttpError" entry is
 * removed from dataStore in every case.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class HttpErrorUploadTask
  implements Runnable
{
  final StatisticsService service;

  HttpErrorUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String deviceInfo = this.service.getDeviceInfo();
    this.service.getRemoteConfig();
    if (!StatisticsUploader.uploadAllHttpError(deviceInfo, this.service.httpErrorData,this.service.getUrl()))
      this.service.saveData(this.service.httpErrorData, "sendQueuecusHttpError");
    this.service.dataStore.removeValue("sendQueuecusHttpError");
    StatLog.logDebugLine("--deletesaveddata-HttpErrorData-");
  }
}
