/*
 * Uploads a sample through the remote config once the service's firstStart flag is false, then
 * logs the result; no retry or queueing follows a failure.
 */
package com.mivaro.statistics.tools;

final class SysDataUploadTask implements Runnable
{
  final StatisticsService service;

  SysDataUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    // busy-waits until the first start has finished
    while (this.service.firstStart);
    // If firstStart is still true when run begins, this call blocks its thread until another
    // thread clears the flag, so it must not run on the thread that clears it.
    String deviceInfo = this.service.getDeviceInfo();

    boolean success = this.service.getRemoteConfig().uploadSample(deviceInfo, this.service.getUrl());

    StatLog.logDebugLine("appstart---sys_data upload success=" + success);
  }
}
