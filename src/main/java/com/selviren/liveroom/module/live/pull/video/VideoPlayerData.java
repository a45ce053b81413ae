/*
 * Collects playback metrics for one viewing session and flattens them into one "||"-separated
 * record whose field order is fixed by getContent. Unset values keep defaults such as -1 or "-1",
 * and several string setters ignore empty input so those defaults survive. report builds the
 * record and a parameter map on a newly created single-thread executor.
 */
package com.selviren.liveroom.module.live.pull.video;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.Executors;

public class VideoPlayerData {

    /**
     * These are static, so they are shared by every instance; osVersion is read from
     * Build.VERSION.RELEASE once, when the class loads.
     */
    private static String os = "A", osVersion = Build.VERSION.RELEASE, deviceId = "xxxx";
    private String networkEnv = "3", deviceIp = "-1", appVersion = "xxxx", videoPlayerVersion = "ksy_1.6.0";
    private String userId = "-1";
    private String roomId = "-1";
    private String streamSP = "-1";
    private String streamUrl = "";
    private int streamType = 2;
    private int streamClarity = 5;
    private int streamDecode = 2;
    private String streamIp = "-1";
    private long userWatchTime = -1;
    private int getAddressCostTime = -1;
    private int getContentCostTime = -1;
    private int firstLoadingCostTime = -1;
    /**
     * Starts at 0 rather than -1, so an unset count appears as 0 in the record.
     */
    private long bufferEmptyCount = 0;
    private float bufferEmptyDuration = -1;
    private long totalTime = -1;


    /**
     * Joins 22 values with 21 "||" separators in a fixed order. Numbers are converted by string
     * concatenation, so the default bufferEmptyDuration prints as -1.0 and a null streamUrl prints
     * as null.
     */
    private String getContent() {
        return os + "||" + osVersion + "||"
                + deviceId + "||"
                + networkEnv + "||"
                + deviceIp + "||"
                + appVersion + "||"
                + videoPlayerVersion + "||"
                + userId + "||"
                + roomId + "||"
                + streamSP + "||"
                + streamUrl + "||"
                + streamType + "||"
                + streamClarity + "||"
                + streamDecode + "||"
                + streamIp + "||"
                + userWatchTime + "||"
                + getAddressCostTime + "||"
                + getContentCostTime + "||"
                + firstLoadingCostTime + "||"
                + bufferEmptyCount + "||"
                + bufferEmptyDuration + "||"
                + totalTime;
    }

    /**
     * 只组装上报参数，不发送
     */
    public static void report(final VideoPlayerData videoPlayerDataReport) {
        // getContent runs when the task executes, not when report is called, so setter calls made
        // after report returns may still appear in the record.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String content = videoPlayerDataReport.getContent();
                HashMap<String, String> params = new HashMap<>();
                params.put("content", content);
            }
        });
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setBufferEmptyCount(int bufferEmptyCount) {
        this.bufferEmptyCount = bufferEmptyCount;
    }

    public void setBufferEmptyDuration(float bufferEmptyDuration) {
        this.bufferEmptyDuration = bufferEmptyDuration;
    }

    public void setDeviceIp(String deviceIp) {
        // Empty input and the literal "UNKNOWN" both leave the previous value, "-1" by default.
        if (!TextUtils.isEmpty(deviceIp) && !deviceIp.equals("UNKNOWN")) {
            this.deviceIp = deviceIp;
        }
    }

    public void setFirstLoadingCostTime(int firstLoadingCostTime) {
        this.firstLoadingCostTime = firstLoadingCostTime;
    }

    public void setGetAddressCostTime(int getAddressCostTime) {
        this.getAddressCostTime = getAddressCostTime;
    }

    public void setGetContentCostTime(int getContentCostTime) {
        this.getContentCostTime = getContentCostTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStreamClarity(int streamClarity) {
        this.streamClarity = streamClarity;
    }

    public void setStreamDecode(int streamDecode) {
        this.streamDecode = streamDecode;
    }

    public void setStreamIp(String streamIp) {
        // Empty input keeps the previous value, "-1" by default.
        if (!TextUtils.isEmpty(streamIp)) {
            this.streamIp = streamIp;
        }
    }

    public void setStreamSP(String streamSP) {
        // Empty input keeps the previous value, "-1" by default.
        if (!TextUtils.isEmpty(streamSP)) {
            this.streamSP = streamSP;
        }
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Unlike the other string setters, this one accepts empty or null values as given.
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUserId(String userId) {
        // Empty input keeps the previous value, "-1" by default.
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    public void setUserWatchTime(long userWatchTime) {
        this.userWatchTime = userWatchTime;
    }

    public void setVideoPlayerVersion(String videoPlayerVersion) {
        if (!TextUtils.isEmpty(videoPlayerVersion)) {
            // The stored value always gets the "ksy_" prefix: passing "1.7" stores "ksy_1.7", and
            // empty input keeps the default.
            this.videoPlayerVersion = "ksy_" + videoPlayerVersion;
        }
    }
}
