/*
 * Runnable that gathers device information for the service, passing the service's own application
 * context to StatisticsService.collectDeviceInfo.
 */
package com.mivaro.statistics.tools;

final class ServiceContextTask
implements Runnable {

    final StatisticsService service;

    ServiceContextTask(StatisticsService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        StatisticsService.collectDeviceInfo(service, service.appContext);
    }
}
