/*
 * A Runnable that only calls the service's sendMonitorData when run.
 */
package com.mivaro.statistics.tools;

final class FlushTask
  implements Runnable
{
  final StatisticsService service;

  FlushTask(StatisticsService service)
  {
    this.service = service;
  }

  public final void run()
  {
    this.service.sendMonitorData();
  }
}
