/*
 * Times a single socket read or write. The caller stamps start and end with markStart/markEnd
 * around the operation and sets the length. toString logs the fields, then turns the record into a
 * pipe-separated line ending with the elapsed milliseconds.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;

/**
 * socket 读写时间数据
 *
 */
public final class SocketRwData implements BaseDataBean {

    private String createTime = StatisticsHelper.getCurrentTime();
    private String socketKey;

    /**
     * Leaves socketKey and rwType unset, so both print as "null" unless setSocketKey and setType
     * are called.
     */
    public SocketRwData() {
    }

    /**
     * @see RwType
     */
    private String rwType;

    private long startTime;
    private long endTime;
    private long length;


    public SocketRwData(String socketKey, RwType rwType) {
        this.socketKey = socketKey;
        setType(rwType);
    }

    public final void markStart() {
        startTime = System.currentTimeMillis();
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final void setType(RwType rwType) {
        // Stored as the lowercased enum name, "write" or "read"; a null type throws
        // NullPointerException.
        this.rwType = rwType.name().toLowerCase();
    }

    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public final void markEnd() {
        endTime = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StatLog.logVerbose("SocketRwData [createTime=" + createTime + ", socketKey=" + socketKey
                + ", type=" + rwType + ", startTime=" + startTime + ", endTime=" + endTime + ", length="
                + length + "]");
        StringBuffer bf = new StringBuffer(50);
        // The duration is endTime - startTime clamped at 0, e.g. markStart at 5000 without markEnd
        // leaves end at 0 and prints 0.
        bf.append(createTime)
                .append("|").append(socketKey)
                .append("|").append(rwType) // 读写标识
                .append("|").append(startTime) // 读/写 开始时间
                .append("|").append(endTime)
                .append("|").append(length)
                .append("|").append(endTime - startTime > 0 ? endTime - startTime : 0); // 读/写 总耗时
        return bf.toString();
    }

    public static enum RwType {
        WRITE,
        READ;
    }
}
