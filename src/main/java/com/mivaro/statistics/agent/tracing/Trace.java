/*
 * Holds one timed method call: class and method names, a type, a device key, start and end times
 * in ms, and a creation timestamp. It derives the elapsed time and renders everything as one
 * pipe-separated line.
 */
package com.mivaro.statistics.agent.tracing;

import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;

public class Trace implements BaseDataBean {
    private String type = "";
    private String clzName = "";
    private String methodName = "";
    /**
     * 当前活动设备唯一标识
     */
    private String key;
    private long startTime;
    private long endTime;
    /**
     * Captured when the object is constructed, not when timing starts.
     */
    private String createTime = StatisticsHelper.getCurrentTime();

    public Trace() {
    }

    /**
     * Returns 0 unless a start time is set and the end time is later than it. For example, start
     * 1000 and end 1250 give 250, while end equal to start gives 0.
     */
    public long buildSpendTime() {
        if (this.endTime > this.startTime && this.startTime > 0L) {
            return this.endTime - this.startTime;
        }
        return 0L;
    }

    public String getClzName() {
        return this.clzName;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getKey() {
        return this.key;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getType() {
        return this.type;
    }

    /**
     * TraceMachine.exitMethod() treats a trace as already ended when this is true, and skips it.
     */
    public boolean isFinish() {
        return (this.startTime > 0L) && (this.endTime > 0L);
    }

    public void setClzName(String clzName) {
        this.clzName = clzName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Also logs a labelled copy of the fields at verbose level each time it is called.
        StatLog.logVerbose("Trace [createTime=" + this.createTime + ", type=" + type + ", clzName=" + this.clzName
                + ", methodName=" + this.methodName + ", key=" + this.key + ", startTime=" + this.startTime
                + ", endTime=" + this.endTime + "]");
        StringBuffer buffer = new StringBuffer(50);
        // Field order is createTime|type|clzName|methodName|key|startTime|endTime|spend, so a
        // trace from 1000 to 1250 ends in "|1000|1250|250". A null key is appended as "null".
        buffer.append(this.createTime).append("|").append(type).append("|").append(this.clzName).append("|")
                .append(this.methodName).append("|").append(this.key).append("|").append(this.startTime).append("|")
                .append(this.endTime).append("|").append(buildSpendTime());
        return buffer.toString();
    }
}
