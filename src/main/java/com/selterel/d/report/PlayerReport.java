/*
 * Keeps one StreamReport per resource id and routes playback events to it through a lazily created
 * singleton. init stores the application context once and sets up ReportCommonInfo, whose shared
 * fields the version and id setters fill in; each setter returns this for chaining. The stuck and
 * pause calls look up the stream and forward to its current CarltonInfo segment, ignoring unknown
 * ids. getReportLog and getStreamStats turn a stream into JSON, and getStreamStats also removes
 * segments from that stream's queue.
 */
package com.selterel.d.report;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

public class PlayerReport implements PlayerReporter {
    private static PlayerReport instance;
    private Context context;
    private String TAG = "PlayerReport";

    private PlayerReport() {
        // The map is created here, before any other method can run.
        streamInfos = new SparseArray<>();
    }

    private void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static PlayerReport getInstance() {
        synchronized (PlayerReport.class) {
            if (instance == null) {
                instance = new PlayerReport();
            }
            return instance;
        }
    }

    /**
     * Replaces any report already stored under this id with a fresh one, discarding its queued
     * segments.
     */
    public PlayerReporter createStream(int resourceId) {
        if (streamInfos != null) {
            StreamReport report = new StreamReport();
            streamInfos.put(resourceId, report);
        }
        return this;
    }

    public PlayerReporter putStream(int resourceId, StreamReport streamReport) {
        if (streamInfos != null) {
            streamInfos.put(resourceId, streamReport);
        }
        return this;
    }

    private SparseArray<StreamReport> streamInfos;

    @Override
    public PlayerReporter setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        return this;
    }

    private ReportCache reportCache;

    /**
     * Setup runs only while no context is stored; a null argument leaves the context null, so a
     * later call runs setup again.
     */
    public PlayerReporter init(Context context) {
        if (this.context == null) {
            this.context = context != null ? context.getApplicationContext() : null;
            ReportCommonInfo.getInstance().init(this.context);
            reportCache = new ReportCache();
        }
        return this;
    }

    public PlayerReporter setSdkVersion(String version) {
        ReportCommonInfo.getInstance().setSdkVersion(version);
        return this;
    }

    /**
     * Milliseconds added to the device clock by getServerTime; set through setTimeOffset.
     */
    private long timeOffset;

    /**
     * CarltonInfo divides this by 1000 to get its start time in seconds.
     */
    public long getServerTime() {
        long now = System.currentTimeMillis();
        now += timeOffset;
        return now;
    }


    public PlayerReporter removeStream(int resourceId) {
        if (streamInfos != null) {
            streamInfos.remove(resourceId);
        }
        return this;
    }

    public PlayerReporter setUdid(String udid) {
        ReportCommonInfo.getInstance().setUdid(udid);
        return this;
    }

    public PlayerReporter setIp(String ip) {
        ReportCommonInfo.getInstance().setIp(ip);
        return this;
    }

    /**
     * Closes the open buffering interval on the stream's current segment and adds it to that
     * segment's stuck time.
     */
    public void endStuck(int resourceId) {
        StreamReport streamReport = streamInfos.get(resourceId);
        if (streamReport != null) {
            StreamReport.CarltonInfo carltonInfo = streamReport.getCarltonInfo();
            if (carltonInfo != null) {
                carltonInfo.stopBuffering();
            }
        }
    }

    @Override
    public PlayerReporter setAppVersion(String version) {
        ReportCommonInfo.getInstance().setAppVersion(version);
        return this;
    }

    /**
     * Starts a buffering interval and counts one stall, unless the segment is already buffering.
     */
    public void startStuck(int resourceId) {
        StreamReport streamReport = streamInfos.get(resourceId);
        if (streamReport != null) {
            StreamReport.CarltonInfo carltonInfo = streamReport.getCarltonInfo();
            if (carltonInfo != null) {
                carltonInfo.addStuck();
            }
        }
    }

    /**
     * Starts timing a pause on the current segment; a second call while paused keeps the first
     * start time.
     */
    public void startPause(int resourceId){
        StreamReport streamReport = streamInfos.get(resourceId);
        if (streamReport != null) {
            StreamReport.CarltonInfo carltonInfo = streamReport.getCarltonInfo();
            if (carltonInfo != null) {
                carltonInfo.startPause();
            }
        }
    }

    @Override
    public PlayerReporter setPlayerVersion(String version) {
        ReportCommonInfo.getInstance().setPlayerVersion(version);
        return this;
    }


    /**
     * Adds the elapsed pause time to the current segment and clears its paused state.
     */
    public void endPause(int resourceId) {
        StreamReport streamReport = streamInfos.get(resourceId);
        if (streamReport != null) {
            StreamReport.CarltonInfo carltonInfo = streamReport.getCarltonInfo();
            if (carltonInfo != null) {
                carltonInfo.stopPause();
            }
        }
    }

    @Override
    public String getReportLog(int resourceId) {
        String sendLog = "";
        StreamReport streamReport = streamInfos.get(resourceId);
        if (streamReport != null) {
            // The id is written onto the report first, so the JSON's ri field matches the key the
            // report is stored under.
            streamReport.setResourceId(resourceId);
            sendLog = streamReport.toJsonString();
        }
        logDebug("sendLog=" + sendLog);
        return sendLog;
    }

    /**
     * The argument is used as the map key, like resourceId elsewhere. Each call removes up to six
     * segments from the stream's queue, so repeated calls return different data.
     */
    public String getStreamStats(int streamType) {
        String sendLog = "";
        StreamReport streamReport = streamInfos.get(streamType);
        if (streamReport == null) {
            return sendLog;
        }
        sendLog = streamReport.toReportString();
        logDebug("sendLog=" + sendLog);
        return sendLog;
    }


    @Override
    public StreamReport getStream(int streamId) {
        // Returns null for an unknown id.
        if (streamInfos != null) {
            return streamInfos.get(streamId);
        }
        return null;
    }


}
