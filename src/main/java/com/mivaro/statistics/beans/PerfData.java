package com.mivaro.statistics.beans;

/**
 * 业务性能数据：时间|类型|耗时|次数|总流量|平均流量
 */
public class PerfData {
    private final String time;
    private final String type;
    private final String duration;
    private final String count;
    private final String totalFlow;
    private final String avgFlow;

    public PerfData(String time, String type, String duration, String count, String totalFlow, String avgFlow) {
        this.time = time;
        this.type = type;
        this.duration = duration;
        this.count = count;
        this.totalFlow = totalFlow;
        this.avgFlow = avgFlow;
    }

    @Override
    public String toString() {
        // Every field goes raw. If any field contains "|", all later fields shift position.
        return time + "|" + type + "|" + duration + "|" + count + "|" + totalFlow + "|" + avgFlow;
    }
}
