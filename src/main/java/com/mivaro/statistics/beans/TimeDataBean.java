package com.mivaro.statistics.beans;

/**
 * 前台时段：开始 (pageTrace)|结束 (暂停时间)
 */
public class TimeDataBean {
    private final String startTime;
    private final String endTime;

    public TimeDataBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Written as "start|end" with no encoding, so neither part may contain "|".
        return startTime + "|" + endTime;
    }
}
