/*
 * Sends service.ajaxErrorData through uploadAjaxError and falls back to the "sendQueueAjax" queue
 * on failure. It then drops the "ajaxError" store entry regardless of the result.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class AjaxErrorUploadTask
  implements Runnable
{
  final StatisticsService service;

  AjaxErrorUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    String deviceInfo = this.service.getDeviceInfo();
    // getRemoteConfig runs before the upload for its effect; the object it returns is discarded.
    this.service.getRemoteConfig();
    if (!StatisticsUploader.uploadAjaxError(deviceInfo, this.service.ajaxErrorData,this.service.getUrl()))
      this.service.saveData(this.service.ajaxErrorData, "sendQueueAjax");
    this.service.dataStore.removeValue("ajaxError");
    StatLog.logDebugLine("--deletesaveddata-AjaxErrorData-");
  }
}
