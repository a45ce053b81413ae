/*
 * Passes the service's device info, application context and upload URL to
 * NativeCrashUploader.sendNativeCrashData, which does the whole upload.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.device.NativeCrashUploader;

final class EventUploadTask
  implements Runnable
{
  final StatisticsService service;

  EventUploadTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    NativeCrashUploader.sendNativeCrashData(this.service.getDeviceInfo(), this.service.appContext,this.service.getUrl());
  }
}
