/*
 * Uploads socketBasicData, socketRwData, socketExceptionData and socketTimeData from the service
 * in a single uploadSocket call. On failure the service writes them out through
 * saveSocketDataToFile. In both cases the four matching data-store entries are removed afterwards.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.storage.StatisticsUploader;

final class SocketBasicUploadTask
  implements Runnable
{
  final StatisticsService service;

  SocketBasicUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    boolean success = false;
    String deviceInfo = this.service.getDeviceInfo();
    this.service.getRemoteConfig();
    success = StatisticsUploader.uploadSocket(deviceInfo, this.service.socketBasicData, this.service.socketRwData, this.service.socketExceptionData, this.service.socketTimeData,this.service.getUrl());

    // One combined result decides the fallback, so the four sets are saved or dropped together.
    if (!success)
      this.service.saveSocketDataToFile();
    StatLog.logDebugLine("--deletesaveddata-socket_data_basic,_rw,_exception,_time-");
    this.service.dataStore.removeValue("socket_data_basic");
    this.service.dataStore.removeValue("socket_data_rw");
    this.service.dataStore.removeValue("socket_data_exception");
    this.service.dataStore.removeValue("socket_data_time");
  }
}
