package com.mivaro.statistics.tools;

/**
 * 初始化的后台部分：保存设备信息，然后发送上次留下的数据
 */
final class InitTask implements Runnable {
    final StatisticsService service;

    InitTask(StatisticsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Runs before the message is sent, so whatever handles message 11 sees the saved device
        // info.
        StatisticsService.collectDeviceInfo(service, service.appContext);
        service.handler.sendEmptyMessage(11);
    }
}
