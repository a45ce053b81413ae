package com.selterel.tga.clean.navigation.room;

import com.selterel.tga.clean.event.TabRefreshEvent;

/**
 * What the opener of a room hands the room beside its id: the event the list refreshes by when the
 * room closes, the cover shown while it loads, and the stream it was picked from.
 */
public class RoomExtras {
    /**
     * Every field is optional and starts as null or false. RoomParams keeps this object itself
     * rather than a copy, so setting fields after build() still shows through the params.
     */
    private TabRefreshEvent refreshEvent;
    private String cover;
    private String streamId;
    private String streamType;
    private boolean fromTab;

    public TabRefreshEvent getRefreshEvent() {
        return refreshEvent;
    }

    public void setRefreshEvent(TabRefreshEvent refreshEvent) {
        this.refreshEvent = refreshEvent;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    /** True when a tab's list opened the room. */
    public boolean isFromTab() {
        return fromTab;
    }

    public void setFromTab(boolean fromTab) {
        this.fromTab = fromTab;
    }
}
