/*
 * Runnable that runs one StatisticManager call chosen by tag: 1 fetches the base URL, 2 sends the
 * model as online play data, and 3 sends data of the stored sendType.
 */
package com.mivaro.newstatistics.tools;

/**
 * 统计线程上的任务：1 取上报配置，2 实时发送在线播放数据，3 发送缓存数据
 */
class SendTask implements Runnable {
    private final StatisticManager manager;
    private final int tag;
    private final String model;
    private final int sendType;

    SendTask(StatisticManager manager, int tag, String model, int sendType) {
        this.manager = manager;
        this.tag = tag;
        this.model = model;
        this.sendType = sendType;
    }

    @Override
    public void run() {
        switch (tag) {
            case 1:
                manager.getBaseUrl();
                break;
            case 2:
                manager.sendPlayOnline(model);
                break;
            case 3:
                manager.sendData(sendType);
                break;
            // Any other tag does nothing; model and sendType matter only to tags 2 and 3.
            default:
                break;
        }
    }
}
