/*
 * Holds one socket connection's timing record. A local creation time and a signal field are
 * captured at construction. Callers set the request address and key, and the connect start and end
 * stamps come from markConnStart/markConnEnd or setConnStart. toString logs the fields at verbose
 * level, then flattens them into a pipe-separated line that ends with the connection duration
 * clamped at zero.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.device.SystemInfo;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;

/**
 * socket 初始&结束数据bean【》接口连接初始信息、接口连接结束信息、连接时长】
 *
 */
public final class SocketBasicData implements BaseDataBean {

    /**
     * Formatted current time from StatisticsHelper, captured once in the constructor and never
     * changed afterwards.
     */
    private String createTime;
    private String requestAddr;
    private String socketKey;
    private String signalStrength;
    /**
     * Epoch milliseconds. It stays zero until marked or set, and toString tolerates that by
     * clamping the duration.
     */
    private long connStart;
    private long connEnd;

    /**
     * 获取请求地址
     *
     * @return requestAddr
     */
    public final String getRequestAddr() {
        return requestAddr;
    }

    /**
     * 设置起始时间信息【long】
     *
     * @param connStart
     */
    public final void setConnStart(long connStart) {
        this.connStart = connStart;
    }

    /**
     * 设置请求域名
     *
     * @param requestAddr
     */
    public final void setRequestAddr(String requestAddr) {
        // 去除字符串首字符"/"
        if (requestAddr != null && requestAddr.startsWith("/")) {
            this.requestAddr = requestAddr.substring(1);
        } else {
            this.requestAddr = requestAddr;
        }
    }

    /**
     * 获取唯一主键
     *
     * @return SocketKey
     */
    public final String getSocketKey() {
        return socketKey;
    }

    /**
     * 设置唯一主键
     *
     * @param socketKey
     */
    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * StatisticsService.getInstance().netWorkType is read only here, so a later network change
     * does not alter this record.
     */
    public SocketBasicData() {
        this.signalStrength = ""; // 初始化
        // 设置本地记录初始时间节点
        this.createTime = StatisticsHelper.getCurrentTime();

        // 信号强度按网络类型取对应字段
        if (SystemInfo.NetworkType.WIFI.equals(StatisticsService.getInstance().netWorkType)) {
            // On WIFI the signal field takes StatisticsService.cacheKey. Because equals is called
            // on the WIFI constant, a null or any other network type falls to the else branch and
            // takes StatisticsService.sessionTag.
            this.signalStrength = StatisticsService.cacheKey;
        } else {
            this.signalStrength = StatisticsService.sessionTag;
        }
    }

    public final void markConnStart() {
        this.connStart = System.currentTimeMillis();
    }

    public final void markConnEnd() {
        this.connEnd = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        // Logs on every call, so each formatting of this record also emits a verbose line.
        StatLog.logVerbose("SocketBasicData [createTime=" + createTime + ", requestAddr=" + requestAddr
                + ", socketKey=" + socketKey + ", signalStrength=" + signalStrength + ", connStart=" + connStart
                + ", connEnd=" + connEnd + "]");

        StringBuffer bf = new StringBuffer(50);
        // Seven fields in fixed order. The last is connEnd - connStart, or 0 when not positive,
        // e.g. start 1000 with end never marked (0) gives 0 rather than -1000.
        bf.append(createTime) // 本地初始化时间
                .append("|").append(requestAddr) // 请求地址
                .append("|").append(socketKey) // 请求标识
                .append("|").append(signalStrength) // 信号强度
                .append("|").append(connStart) // 连接初始时间
                .append("|").append(connEnd) // 连接结束时间
                .append("|").append(connEnd - connStart > 0 ? connEnd - connStart : 0); // 连接总时间

        return bf.toString();
    }
}
