/*
 * Wraps SocketChannel connect, finishConnect, read, write and close so each connection's setup
 * time, transfers, lifetime and errors are recorded. When socket collection is on, connect puts a
 * ConnectionRecord keyed by the channel into a shared weak map. The other wrappers look that
 * record up, and a channel with no entry just runs the real call with nothing recorded. Results go
 * through SocketInstrumentation.syncList, and failures are reported as SocketExceptionData and
 * rethrown through SocketInstrumentation.asIOException. close records the total time and drops the
 * entry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.SocketBasicData;
import com.mivaro.statistics.beans.SocketExceptionData;
import com.mivaro.statistics.beans.SocketRwData;
import com.mivaro.statistics.beans.SocketTotalTimeData;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * socketChannel的类，插桩方法
 */
public class SocketChannelInstrumentation {

    /**
     * The synchronizedMap wrapper is also the lock taken by the explicit synchronized blocks
     * below. Weak keys mean a channel dropped without going through close loses its entry and
     * never gets a total-time record.
     */
    private static final Map<SocketChannel, ConnectionRecord> channelRecords = Collections.synchronizedMap(new WeakHashMap<SocketChannel, ConnectionRecord>());

    private static void recordSocketData(BaseDataBean bean) {
        StatLog.logDebugLine("SocketChannel..DataBean...syncList: " +bean);
        SocketInstrumentation.syncList(bean);
    }

    /**
     * The error record is queued only when StatisticsHelper.shouldCheckNetwork returns false for
     * it; otherwise this method drops it. methodType is appended in brackets to the message, so an
     * exception during read ends in [read].
     */
    private static void reportError(Exception e, ConnectionRecord info, String methodType) {
        SocketExceptionData errorRecord = new SocketExceptionData();
        errorRecord.setExceptionThrowTime(StatisticsHelper.getCurrentTime());
        errorRecord.setSocketKey(info.traceId);
        errorRecord.setRequestUrl(info.address);
        errorRecord.setExceptionCode(StatisticsHelper.getExceptionCode(e));
        errorRecord.setExceptionName(e.getClass().getSimpleName());
        errorRecord.setExceptionInfo(e.toString() + "[" + methodType + "]");

        if (!StatisticsHelper.shouldCheckNetwork(errorRecord)) {
            recordSocketData(errorRecord);
        }
    }


    @ReplaceCallSite(scope = "java.nio.channels.SocketChannel")
    public static void close(SocketChannel channel) throws IOException {
        // With no entry, for instance when connect ran while collection was off, close runs and
        // returns without any record.
        if(!channelRecords.containsKey(channel)) {
            channel.close();
            StatLog.logInfo("SocketChannel\u4fe1\u606f\u5df2\u4e0d\u5b58\u5728\uff0c\u65e0\u9700\u91c7\u96c6\u6b64close\u65b9\u6cd5");
            return;
        }

        // 记录总时长
        ConnectionRecord record = channelRecords.get(channel);
        final SocketTotalTimeData totalTime = new SocketTotalTimeData();
        // startTime was set when connect created the record, so the total spans from that connect
        // to this close.
        totalTime.setStartTime(record.startTime);
        totalTime.setSocketKey(record.traceId);

        // 实际业务
        try {
            channel.close();
        } catch (Exception e) {
            // 将错误信息采集
            reportError(e, record, "close");

            // 移除
            synchronized (channelRecords) {
                // The entry is removed before the exception is rethrown, so a failed close
                // produces no total-time record.
                channelRecords.remove(channel);
            }

            throw SocketInstrumentation.asIOException("close " + channel, e);
        }

        // 总时长
        totalTime.markEnd();
        recordSocketData(totalTime);

        // 移除
        synchronized (channelRecords) {
            channelRecords.remove(channel);
        }
    }

    @ReplaceCallSite
    public static boolean connect(SocketChannel channel, SocketAddress address) throws IOException {

        // With collection off no record is created, so later reads, writes and close on this
        // channel are not measured unless an older record remains.
        if (!StatisticsHelper.needCollectSocketData()) {
            return channel.connect(address);
        }

        // 清理
        if (channelRecords.containsKey(channel)) {
            // A reconnect on the same channel discards the earlier record so the new one gets a
            // fresh trace id and start time.
            channelRecords.remove(channel);
        }

        final SocketBasicData basicData = new SocketBasicData();
        if (address != null) {
            basicData.setRequestAddr(address.toString());
        }

        ConnectionRecord record = null;
        String traceId = null;

        // 缓存记录
        synchronized (channelRecords) {
            traceId = StatisticsHelper.getDeviceHash();
            record = new ConnectionRecord(traceId, basicData.getRequestAddr());
            // In non-blocking mode connect may return before the link is up, so the start time is
            // kept in the record for finishConnect to use.
            if (!channel.isBlocking()) {
                StatLog.logInfo("SocketChannel\u4e3a\u975e\u963b\u585e\u6a21\u5f0f\uff0c\u5efa\u94fe\u975e\u963b\u585e\uff0c\u8bb0\u5f55\u5efa\u94fe\u5f00\u59cb\u65f6\u95f4");
                record.nonBlockTime = System.currentTimeMillis();
            }

            channelRecords.put(channel, record);
        }

        // 记录建链开始时间
        basicData.setSocketKey(traceId);
        basicData.markConnStart();

        boolean res;
        try {
            // 具体实现
            res = channel.connect(address);
        } catch (Exception e) {
            // On failure the record stays in the map, so later calls on this channel are still
            // attributed to this trace id.
            reportError(e, record, "connect");
            throw SocketInstrumentation.asIOException("connect " + channel, e);
        }

        // 阻塞模式才记录
        if (channel.isBlocking()) {
            basicData.markConnEnd();
            recordSocketData(basicData);
        }
        return res;
    }

    /**
     * 非阻塞模式下，在finishConnect返回true时记录建链结束时间，
     * 开始时间取connect时记录的时间。
     */
    @ReplaceCallSite
    public static boolean finishConnect(SocketChannel channel) throws IOException {

        // 1.阻塞
        if (channel.isBlocking()) {
            // A blocking channel's setup time was already recorded in connect, so this passes
            // straight through.
            return channel.finishConnect();
        }


        // 2.非阻塞
        if (!channelRecords.containsKey(channel)) {
            StatLog.logInfo("SocketChannel\u4fe1\u606f\u5df2\u4e0d\u5b58\u5728\uff0c\u65e0\u9700\u91c7\u96c6finishConnect");
            return channel.finishConnect();
        }

        // A false result (still connecting) records nothing and leaves nonBlockTime for a later
        // call.
        final boolean ret = channel.finishConnect();

        // 建链成功后才记录
        if (ret) {
            ConnectionRecord record = channelRecords.get(channel);
            // nonBlockTime is positive only for a non-blocking connect not yet reported; resetting
            // it to 0 below means that for results false, false, true, true only the first true
            // emits a record, spanning from connect to that call.
            if (record != null && record.nonBlockTime > 0) {
                StatLog.logInfo("SocketChannel\u4e3a\u975e\u963b\u585e\u6a21\u5f0f\uff0c\u5efa\u94fe\u975e\u963b\u585e\uff0c\u8bb0\u5f55\u5efa\u94fe\u7ed3\u675f\u65f6\u95f4");
                final SocketBasicData basicData = new SocketBasicData();
                basicData.setSocketKey(record.traceId);
                basicData.setRequestAddr(record.address);
                // 替换time
                basicData.setConnStart(record.nonBlockTime);

                basicData.markConnEnd();
                // 复位
                record.nonBlockTime = 0;

                recordSocketData(basicData);
            }
        }

        return ret;
    }

    @ReplaceCallSite
    public static int read(SocketChannel channel, ByteBuffer dst)  throws IOException {

        if (!channelRecords.containsKey(channel)) {
            StatLog.logInfo("SocketChannel\u4fe1\u606f\u5df2\u4e0d\u5b58\u5728\uff0c\u65e0\u9700\u91c7\u96c6\u6b64read(|)\u65b9\u6cd5");
            return channel.read(dst);
        }

        ConnectionRecord record = channelRecords.get(channel);

        // 数据读操作
        final SocketRwData rwData = new SocketRwData();
        rwData.setSocketKey(record.traceId);
        rwData.setType(SocketRwData.RwType.READ);
        rwData.markStart();

        int secTime = -1;
        try {
            secTime = channel.read(dst);
            // Length is the raw return value, so -1 at end of stream and 0 when a non-blocking
            // channel has no data are stored as they are.
            rwData.setLength(secTime);
        } catch (Exception e) {
            // A failed read produces only the error record; rwData is discarded.
            reportError(e, record, "read");
            throw SocketInstrumentation.asIOException("read " + channel, e);
        }

        rwData.markEnd();
        recordSocketData(rwData);

        return secTime;
    }

    @ReplaceCallSite
    public static long read(SocketChannel channel, ByteBuffer[] dsts, int offset, int length) throws IOException {
        if (!channelRecords.containsKey(channel)) {
            StatLog.logInfo("SocketChannel\u4fe1\u606f\u4e0d\u5b58\u5728\uff0c\u65e0\u9700\u91c7\u96c6\u6b64read(|,|,|)\u65b9\u6cd5");
            return channel.read(dsts, offset, length);
        }

        ConnectionRecord record = channelRecords.get(channel);

        // 数据读操作
        final SocketRwData rwData = new SocketRwData();
        rwData.setSocketKey(record.traceId);
        rwData.setType(SocketRwData.RwType.READ);
        rwData.markStart();

        long secTime = -1;
        try {
            // For the scattering form the length is the total bytes over all buffers in the given
            // range, as returned.
            secTime = channel.read(dsts, offset, length);
            rwData.setLength(secTime);
        } catch (Exception e) {
            // 将错误信息采集
            reportError(e, record, "read");

            throw SocketInstrumentation.asIOException("read " + channel, e);
        }

        rwData.markEnd();
        recordSocketData(rwData);

        return secTime;
    }

    @ReplaceCallSite
    public static int write(SocketChannel channel, ByteBuffer src)  throws IOException {
        if (!channelRecords.containsKey(channel)) {
            StatLog.logInfo("SocketChannel\u4fe1\u606f\u5df2\u4e0d\u5b58\u5728\uff0c\u65e0\u9700\u91c7\u96c6\u6b64write(|)\u65b9\u6cd5");
            return channel.write(src);
        }

        ConnectionRecord record = channelRecords.get(channel);

        // 数据写操作
        final SocketRwData rwData = new SocketRwData();
        rwData.setSocketKey(record.traceId);
        rwData.setType(SocketRwData.RwType.WRITE);
        rwData.markStart();

        int secTime = -1;
        try {
            secTime = channel.write(src);
            // Length is the bytes actually written, which for a non-blocking channel may be fewer
            // than src held.
            rwData.setLength(secTime);
        } catch (Exception e) {
            // 将错误信息采集
            reportError(e, record, "write");

            throw SocketInstrumentation.asIOException("write " + channel, e);
        }

        rwData.markEnd();
        recordSocketData(rwData);
        return secTime;
    }

    @ReplaceCallSite
    public static long write(SocketChannel channel, ByteBuffer[] dsts, int offset, int length) throws IOException {

        if (!channelRecords.containsKey(channel)) {
            StatLog.logInfo("SocketChannel\u4fe1\u606f\u5df2\u5148\u4e22\u5931\uff0c\u65e0\u9700\u91c7\u96c6\u6b64write(|,|,|)\u65b9\u6cd5");
            return channel.write(dsts, offset, length);
        }

        ConnectionRecord record = channelRecords.get(channel);

        // 数据写操作
        final SocketRwData rwData = new SocketRwData();
        rwData.setSocketKey(record.traceId);
        rwData.setType(SocketRwData.RwType.WRITE);
        rwData.markStart();
        long secTime = -1;
        try {
            secTime = channel.write(dsts, offset, length);
            // 大小
            rwData.setLength(secTime);
        } catch (Exception e) {
            // 将错误信息采集
            reportError(e, record, "write");

            throw SocketInstrumentation.asIOException("write " + channel, e);
        }

        rwData.markEnd();
        recordSocketData(rwData);
        return secTime;
    }

    /**
     * Per-channel state shared by all wrappers; startTime is fixed at creation in connect, and
     * nonBlockTime stays 0 unless a non-blocking connect set it and finishConnect has not yet
     * reported it.
     */
    static final class ConnectionRecord {
        public String traceId;
        public long startTime;
        public String address;

        // 非阻塞模式下的建链开始时间
        public long nonBlockTime;

        ConnectionRecord(String traceId, String address) {
            this.traceId = traceId;
            this.address = address;
            this.startTime = System.currentTimeMillis();
        }
    }
}
