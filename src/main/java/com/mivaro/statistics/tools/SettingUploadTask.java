/*
 * Uploads a sample through the remote config object, reaching the service via the handler's outer
 * reference, and only logs whether it succeeded; nothing is queued on failure.
 */
package com.mivaro.statistics.tools;

final class SettingUploadTask
  implements Runnable
{
  final StatisticsService.ServiceHandler owner;

  SettingUploadTask(StatisticsService.ServiceHandler handler)
  {
    this.owner = handler;
  }

  public final void run()
  {
    String deviceInfo = this.owner.outer.getDeviceInfo();

    boolean success = this.owner.outer.getRemoteConfig().uploadSample(deviceInfo, this.owner.outer.getUrl());

    StatLog.logDebugLine("app get setting per 10min---sys_data upload success=" + success);
  }
}
