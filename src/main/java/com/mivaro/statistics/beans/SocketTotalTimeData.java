/*
 * Records how long a socket stayed open. The constructor stamps a creation time, startTime comes
 * from markStart or setStartTime, and endTime comes from markEnd. toString logs the fields, then
 * emits them pipe-separated with the clamped total.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;

/**
 * socket 开始并关闭的总时间
 *
 */
public final class SocketTotalTimeData implements BaseDataBean {

    private String createTime;
    private String socketKey;
    private long startTime;
    private long endTime;

    /**
     * 记录连接的开始时间
     */
    public final void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 设置连接的开始时间
     * @param startTime
     */
    public final void setStartTime(long startTime) {
        // Lets a caller supply an epoch-millisecond start taken elsewhere instead of stamping the
        // current time.
        this.startTime = startTime;
    }

    /**
     * 设置键值
     * @param socketKey
     */
    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * 记录连接的结束时间
     */
    public final void markEnd() {
        endTime = System.currentTimeMillis();
    }

    /**
     * 无参构造函数，设置本地记录初始时间节点
     */
    public SocketTotalTimeData() {
        // 设置本地记录初始时间节点
        this.createTime = StatisticsHelper.getCurrentTime();
    }

    @Override
    public final String toString() {
        StatLog.logVerbose("SocketTotalTimeData [createTime=" + createTime + ", socketKey=" + socketKey
                + ", startTime=" + startTime + ", endTime=" + endTime + "]");
        StringBuffer bf = new StringBuffer(30);
        // The last field is endTime - startTime, or 0 when not positive, e.g. start 2000 and end
        // 2450 gives 450.
        bf.append(createTime)
                .append("|").append(socketKey)
                .append("|").append(startTime)
                .append("|").append(endTime)
                .append("|").append(endTime - startTime > 0 ? endTime - startTime : 0);
        return bf.toString();
    }
}
