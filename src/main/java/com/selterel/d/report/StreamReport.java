/*
 * Collects the statistics of one playback stream: fixed stream details reported by toJsonString,
 * and a queue of CarltonInfo timing segments reported by toReportString. Each segment counts
 * stalls and adds up stuck, pause and play time in milliseconds. newCarltonInfo starts a new
 * segment while older ones wait in the queue. toReportString drains up to six segments per call
 * and emits only finished segments whose total lies within maxCarltonDuration. Common device
 * fields come from the ReportCommonInfo singleton, and segment start times come from
 * PlayerReport's offset-adjusted clock.
 */
package com.selterel.d.report;

import android.text.TextUtils;

import com.selterel.b.event.SessionInfo;
import com.selterel.basedomain.h.Md5Util;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StreamReport {

    /**
     * Per-report id set in the constructor and sent with every JSON object.
     */
    private String clientId;
    private int resourceId;
    private int uiType;
    private String sourceProviderId;
    private String streamUrl;
    private int streamType;
    private int streamDefinition;
    private int deviceType;
    private String serverIp;
    /**
     * Cap in milliseconds, 10,000 by default, for each segment's stuck and pause time and for the
     * total of a reportable segment.
     */
    private long maxCarltonDuration;
    /**
     * Start time, in seconds, of the last segment emitted by toReportString; a segment with the
     * same start time is skipped.
     */
    private long lastSentTime;

    /**
     * 获取到播放地址的时间
     */
    private long getAddressTime;
    private long firstDataTime;
    private long loadDurationTime;
    /**
     * Segment currently receiving events; it is also the newest queue entry unless clear has
     * emptied the queue since it was created.
     */
    private CarltonInfo carltonInfo;
    /**
     * Segments waiting to be reported, oldest first.
     */
    private LinkedList<CarltonInfo> carltonInfos;

    public StreamReport() {
        uiType = -1;
        resourceId = -1;
        sourceProviderId = "-1";
        streamUrl = "-1";
        streamType = -1;
        streamDefinition = -1;
        deviceType = -1;
        serverIp = "-1";
        getAddressTime = -1;
        firstDataTime = -1;
        maxCarltonDuration = 10 * 1000;
        lastSentTime = 0;
        carltonInfo = new CarltonInfo();
        carltonInfos = new LinkedList<>();
        // Kept only if the hash below throws.
        clientId = ReportCommonInfo.getInstance().getOperator() + System.currentTimeMillis();
        try {
            // Replaced by Md5Util.chunkedHash of the SDK version followed by the current time.
            clientId = Md5Util.chunkedHash(ReportCommonInfo.getInstance().getSdkVersion() + System.currentTimeMillis(), 32, "-");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first segment is queued at once, so a new report already holds one unfinished
        // segment.
        carltonInfos.add(carltonInfo);
    }

    public StreamReport setUiType(int uiType) {
        this.uiType = uiType;
        return this;
    }

    public StreamReport setGetAddressTime(long time) {
        this.getAddressTime = time;
        return this;
    }

    public StreamReport setSourceProviderId(String id) {
        this.sourceProviderId = id;
        return this;
    }

    /**
     * Empties the queue including the current segment, which stays referenced by carltonInfo and
     * keeps receiving events but is no longer reported.
     */
    public void clear() {
        if (carltonInfos != null) {
            carltonInfos.clear();
        }
    }

    public StreamReport setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public StreamReport setFirstDataTime(long loadTime) {
        this.firstDataTime = loadTime;
        return this;
    }

    public StreamReport setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        return this;
    }

    public String toJsonString() {

        ReportCommonInfo reportCommonInfo = ReportCommonInfo.getInstance();
        reportCommonInfo.buildReportParams();

        if (!TextUtils.isEmpty(streamUrl) && !streamUrl.equals("-1") && streamUrl.contains("://")) {
            if (streamUrl.contains("flv")) {
                streamType = 1;
            } else if (streamUrl.contains("rtmp")) {
                streamType = 2;
            } else if (streamUrl.contains("m3u8") || streamUrl.contains("hls")) {
                streamType = 3;
            }
        }
        String sessionId = SessionInfo.getInstance().getSessionId();
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();

        sessionId = TextUtils.isEmpty(sessionId) ? "-1" : sessionId;

        // A failing put ends the block at that key, so later fields are missing, but the object is
        // still added.
        try {
            object.put("ot", reportCommonInfo.getPlatform());
            object.put("ov", reportCommonInfo.getOsVersion());
            object.put("uid", reportCommonInfo.getOperator());// 用户标识
            object.put("sid", sessionId);// 会话标识
            object.put("udid", reportCommonInfo.getUdid());// 设备ID
            object.put("nt", String.valueOf(reportCommonInfo.getNetworkType()));// 当前网络
            object.put("ip", reportCommonInfo.getIp());// 本机IP信息
            object.put("av", reportCommonInfo.getAppVersion());// app版本
            object.put("pv", reportCommonInfo.getPlayerVersion());// 播放器版本信息
            object.put("cd", reportCommonInfo.getAccessType());// 接入方式
            object.put("bw", reportCommonInfo.getBandwidth());// 当前设备最大带宽
            object.put("ci", clientId);// Client Id
            object.put("ui", String.valueOf(uiType));// Ui type
            object.put("ri", String.valueOf(resourceId));// resourceId
            object.put("spi", sourceProviderId);// 直播源播放供应商ID
            object.put("si", streamUrl);// 直播源地址
            object.put("st", String.valueOf(streamType));// 直播流类型。1/flv；2/rtmp；3/M3U8
            object.put("sd", String.valueOf(streamDefinition));// 直播流清晰度类型
            object.put("dt", String.valueOf(deviceType));// 播放设备类型
            object.put("sip", serverIp);// 直播源服务器IP
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always a one-element JSON array.
        jsonArray.put(object);
        return jsonArray.toString();
    }

    public CarltonInfo getCarltonInfo() {
        return this.carltonInfo;
    }

    public StreamReport setStreamDefinition(int streamDefinition) {
        this.streamDefinition = streamDefinition;
        return this;
    }

    public StreamReport setLoadDurationTime(long loadDurationTime) {
        this.loadDurationTime = loadDurationTime;
        return this;
    }

    public StreamReport setServerIp(String serverIp) {
        this.serverIp = serverIp;
        return this;
    }

    /**
     * Synchronized with toReportString, so a segment is never added while the queue is being
     * drained; the previous current segment stays queued whether or not it was finished.
     */
    public synchronized CarltonInfo newCarltonInfo() {
        carltonInfo = new CarltonInfo();
        carltonInfos.add(carltonInfo);
        return carltonInfo;
    }


    /**
     * Non-static inner class, so its getters can read the outer report's maxCarltonDuration.
     */
    public class CarltonInfo {
        private long startTime;
        private int avgRate;
        //播放时长
        private long playDuration;
        private int stuckCount;
        private long stuckDuration;
        private long bufferStartTime;
        private long pauseDuration;
        private long pauseStartTime;
        private boolean buffering;
        private boolean paused;
        private boolean finished;

        public CarltonInfo() {
            // Whole seconds from PlayerReport's offset-adjusted clock; toReportString compares
            // this against lastSentTime.
            startTime = PlayerReport.getInstance().getServerTime() / 1000;
            avgRate = -1;
            playDuration = 0;
            stuckCount = 0;
            stuckDuration = 0;
        }

        public long getStartTime() {
            return startTime;
        }

        public CarltonInfo setPlayDuration(long playDuration) {
            this.playDuration = playDuration;
            return this;
        }

        public void startBuffering(boolean increaseBufNum) {
            // Repeated starts while already buffering are ignored, so one stall is counted once
            // and timed from its first start.
            if (!buffering) {
                bufferStartTime = System.currentTimeMillis();
                if (increaseBufNum) stuckCount++;
                buffering = true;
            }
        }


        public int getAvgRate() {
            return avgRate;
        }

        public CarltonInfo setPauseDuration(long pauseDuration) {
            this.pauseDuration = pauseDuration;
            return this;
        }

        public long getPlayDuration() {
            return playDuration;
        }


        public int getStuckCount() {
            return stuckCount;
        }


        public long getStuckDuration() {
            // Reading first closes any open buffering interval, then clamps the stored total to
            // 0..maxCarltonDuration, so 12,500 ms is stored back as 10,000.
            if (buffering) {
                stopBuffering();
            }

            if (stuckDuration < 0) {
                stuckDuration = 0;
            } else if (stuckDuration > maxCarltonDuration) {
                stuckDuration = maxCarltonDuration;
            }
            return stuckDuration;
        }

        public void addStuck() {
            startBuffering(true);
        }

        public void stopBuffering() {
            if (buffering) {
                long bufDuration = System.currentTimeMillis() - bufferStartTime;
                // A negative interval, as when the device clock moves back, counts as zero.
                if (bufDuration < 0) {
                    bufDuration = 0;
                }
                stuckDuration += bufDuration;
                if (stuckDuration < 0) {
                    stuckDuration = 0;
                }
                buffering = false;
            }
        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * 结束当前计时段，结束后才会被上报
         */
        public void finish() {
            // An open pause is left open here; getPauseDuration closes it when the segment is
            // reported.
            if (buffering) {
                stopBuffering();
            }
            finished = true;
        }

        public void stopPause() {
            if (paused) {
                long duration = System.currentTimeMillis() - pauseStartTime;
                // Reset to 0, which getPauseDuration checks to tell that no pause is open.
                pauseStartTime = 0;
                if (duration > 0) {
                    pauseDuration += duration;
                }
                paused = false;
            }
        }

        public void startPause() {
            if (!paused) {
                pauseStartTime = System.currentTimeMillis();
                paused = true;
            }
        }


        public long getPauseDuration() {
            // Like getStuckDuration, closes an open pause and clamps the total to
            // 0..maxCarltonDuration.
            if (paused && pauseStartTime != 0) {
                stopPause();
            }
            if (pauseDuration < 0) {
                pauseDuration = 0;
            } else if (pauseDuration > maxCarltonDuration) {
                pauseDuration = maxCarltonDuration;
            }
            return pauseDuration;
        }


        @Override
        public String toString() {
            return "CarltonInfo{" +
                    "StartTime=" + startTime +
                    ", AvgRate=" + avgRate +
                    ", PlayDurationTime=" + playDuration +
                    ", StuckNum=" + stuckCount +
                    ", StuckDurationTime=" + stuckDuration +
                    ", pauseTime=" + pauseDuration +
                    ", pauseStartTime=" + pauseStartTime +
                    ", buffer_time_start=" + bufferStartTime +
                    ", isPause=" + paused +
                    ", isBuffing=" + buffering +
                    '}';
        }
    }

    public StreamReport setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    /**
     * Takes at most six segments off the queue per call. They are removed even if they are then
     * skipped, except that the current segment is left queued until it is finished.
     */
    public synchronized String toReportString() {

        String sendLog = "";
        int carltomsCount = carltonInfos.size();
        // An empty queue, as after clear, returns an empty string.
        if (carltomsCount == 0) {
            return sendLog;
        } else if (carltomsCount > 6) {
            carltomsCount = 6;
        }
        List<CarltonInfo> carltonInfosForSend = new ArrayList<>();
        for (int i = 0; i < carltomsCount; i++) {
            // Stops at the current segment while it is unfinished and cuts carltomsCount to the
            // number actually removed; older unfinished segments ahead of it are removed anyway.
            if (carltonInfos.getFirst() == carltonInfo && !carltonInfo.isFinished()) {
                carltomsCount = i;
                break;
            }
            carltonInfosForSend.add(carltonInfos.removeFirst());
        }
        Logger2.debug("toEventSdkString size =" + carltomsCount);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < carltomsCount; i++) {
            JSONObject object = new JSONObject();
            CarltonInfo info = carltonInfosForSend.get(i);
            long curTime = info.getStartTime();
            // A segment starting in the same second as the last emitted one is dropped.
            if (lastSentTime == curTime) {
                continue;
            }
            if (!info.isFinished()) {
                continue;
            }
            // These getters close any open stuck or pause interval before returning the clamped
            // totals.
            long stuckDuration = info.getStuckDuration();
            long pauseDuration = info.getPauseDuration();
            long playDuration = info.getPlayDuration();
            // Each part is clamped on its own, but the sum can still exceed the cap: stuck 2,000,
            // pause 0 and play 9,000 make 11,000, so the segment is dropped.
            long duration = stuckDuration + pauseDuration + playDuration;
            if (duration <= 0 || duration > maxCarltonDuration) {
                // 间隔大于10秒认为是无效的上报
                continue;
            }
            try {
                object.put("ci", clientId);// Client Id
                object.put("t", String.valueOf(info.getStartTime()));// timestamp
                object.put("ar", String.valueOf(info.getAvgRate()));// 直播源云宿主平均码率
                object.put("gat", String.valueOf(getAddressTime));// 获取播放地址耗时
                object.put("lft", String.valueOf(firstDataTime));// 拉到第一帧数据耗时
                object.put("ldt", String.valueOf(loadDurationTime));// 直播总时长
                object.put("sn", String.valueOf(info.getStuckCount()));// 卡顿次数
                object.put("sdt", String.valueOf(stuckDuration));// 卡顿时长,单位毫秒
                object.put("pt", String.valueOf(pauseDuration));// 暂停时长,单位毫秒
                object.put("pdt", String.valueOf(playDuration));// 播放时长
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Updated only for emitted segments and kept across calls.
            lastSentTime = curTime;
            jsonArray.put(object);
        }
        // Returns an empty string rather than "[]" when every segment was skipped.
        sendLog = jsonArray.length() == 0 ? "" : jsonArray.toString();
        return sendLog;

    }

    @Override
    public String toString() {
        return "StreamInfo{" +
                ", GetAddressTime=" + getAddressTime +
                ", LoadFirstDataTime=" + firstDataTime +
                ", LoadDurationTime=" + loadDurationTime +
                ", curCarltonInfo=" + carltonInfo.toString() +
                ", size=" + carltonInfos.size() +
                '}';
    }
}
