package com.selterel.tga.clean.report.dcs;

import android.content.Context;

import com.selterel.tga.clean.event.TabRefreshEvent;

/**
 * What a click on a recommended stream reports: the room and game it opens, the stream, its snapshot,
 * and the tab refresh event that names the tab it was clicked in.
 */
public class ReportParams {
    /**
     * All fields start null and any may stay null; ReportManager leaves a null field's key out of
     * the report.
     */
    private String roomId;
    private String gameId;
    private String streamId;
    private String streamType;
    private String snapshot;
    /**
     * When null, the report carries no tab key.
     */
    private TabRefreshEvent refreshEvent;
    private Context context;

    public String getRoomId() {
        return roomId;
    }

    /**
     * ReportBuilder.build overwrites roomId, gameId and context, so values set before build are
     * replaced.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public TabRefreshEvent getRefreshEvent() {
        return refreshEvent;
    }

    public void setRefreshEvent(TabRefreshEvent refreshEvent) {
        this.refreshEvent = refreshEvent;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
