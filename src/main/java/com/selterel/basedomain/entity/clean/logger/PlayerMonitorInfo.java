/*
 * Accumulates timing for one play session. setJoinTime marks the stream start, bufferBegin and
 * bufferEnd bracket each stall, and setTotalLoadingTime splits the measured stalls into the first
 * one plus a count and sum of the rest. Other setters fill stream descriptors, and release resets
 * the per-session counters and ids. A loadingBeginTime of 0 means no stall is in progress.
 */
package com.selterel.basedomain.entity.clean.logger;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.utils.common.NumberUtil;

/**
 * 点播和直播流数据上报的基类
 */
public class PlayerMonitorInfo extends BaseReqParameter {

    //直播或点播流的播放停止时间
    protected long leaveTime;

    //开始播放时的时间
    protected long joinTime;

    //播放时总的缓冲时间(第一次不计)
    protected long totalLoadingTime;

    //自定义时间尺
    protected long timeStamp;

    //缓冲的次数(第一次不加)
    protected int loadingTimes;

    //播放毫秒级的时间戳
    protected long getStreamUrlTime;

    //第一次缓冲的时间
    protected long firstLoadingTime;

    /*
        扩展字段
     */
    //播放的房间id/直播id
    protected String roomId;

    //外接IP
    protected String streamIp;

    //直播或点播流的URL(播放的地址)
    protected String url;

    //播放模块的版本
    protected String playerVersion;

    //流地址的id
    protected String streamId;

    //流类型(直播或者点播)
    protected int streamType;

    protected int streamSourceType;

    protected int streamDecode = -1;

    //清晰度判断区别项
    protected int streamResolution;

    protected long getContentTime = -1L;

    private long loadingBeginTime = 0;

    public void bufferBegin() {
        // A second bufferBegin during the same stall keeps the first start time, so the stall is
        // measured from its earliest begin.
        if (loadingBeginTime == 0) {
            loadingBeginTime = System.currentTimeMillis();
        }
    }

    public void bufferEnd() {
        // A bufferEnd without a preceding bufferBegin records nothing.
        if (loadingBeginTime != 0) {
            setTotalLoadingTime(System.currentTimeMillis() - loadingBeginTime);
            loadingBeginTime = 0;

        }

    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * joinTime, getStreamUrlTime, url, playerVersion, streamType, streamSourceType and
     * streamResolution are left unchanged, so they carry over until set again.
     */
    public void release() {
        this.leaveTime = 0;
        this.firstLoadingTime = 0;
        this.totalLoadingTime = 0;
        this.loadingTimes = 0;
        this.timeStamp = 0;
        roomId = "-1";
        streamIp = "-1";
        streamId = "-1";
        getContentTime = -1;
        streamDecode = -1;
        loadingBeginTime = 0;
    }

    //开始播放时打点
    public void setGetStreamUrlTime(long getStreamUrlTime) {
        this.getStreamUrlTime = getStreamUrlTime;
    }

    //拉流成功
    public void setJoinTime(long joinTime) {
        // Clears only the sum; loadingTimes and firstLoadingTime keep their values.
        this.totalLoadingTime = 0;//重置中间缓冲时间
        this.joinTime = joinTime;

    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setPlayerVersion(String playerVersion) {
        this.playerVersion = playerVersion;
    }

    /**
     * Both overloads fill the same String field; an int id of 42 becomes "42".
     */
    public void setRoomId(int id) {
        this.roomId = String.valueOf(id);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStreamDecode(int streamDecode) {
        this.streamDecode = streamDecode;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamIp(String streamIp) {
        this.streamIp = streamIp;
    }

    public void setStreamResolution(int streamResolution) {
        this.streamResolution = streamResolution;
    }

    public void setStreamSourceType(int streamSourceType) {
        this.streamSourceType = streamSourceType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    //缓冲结束
    public void setTotalLoadingTime(long currentLoadingTime) {

        //第一次记录缓冲的时间
        if (firstLoadingTime == 0) {

            // Stalls of 300, 200 and 500 ms give firstLoadingTime 300, loadingTimes 2 and
            // totalLoadingTime 700. A first stall measured as 0 ms leaves firstLoadingTime at 0,
            // so the next stall is treated as the first.
            firstLoadingTime = currentLoadingTime;

        } else {

            loadingTimes++;
            totalLoadingTime += currentLoadingTime;
        }
    }

    public void setUpStreamId(String upStreamId) {

        // Stores through setStreamId, so it writes the same field as setStreamId.
        setStreamId(NumberUtil.valueOf(upStreamId, "?"));
    }

    public void setUrl(String url) {
        this.url = url;

    }

    //设置暂时是流的类型
    public void setmStreamType(int streamType) {
        this.streamType = streamType;
    }


}
