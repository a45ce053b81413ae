package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.definitions.DefinitionList;

/**
 * Where a room's stream plays from: {@link #TYPE_DEFINITIONS} a list of definitions to choose
 * from, {@link #TYPE_URL} one address, {@link #TYPE_OTHER} a stream of another site that the
 * player does not fetch.
 */
public class LiveStreamData {
    public static final int TYPE_DEFINITIONS = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_OTHER = 2;

    /**
     * The constructor takes any int; only 0, 1 and 2 have names here.
     */
    public int type;
    /**
     * Read url for TYPE_URL and getDefinitionList() for TYPE_DEFINITIONS; the one not filled stays
     * null.
     */
    public String url;
    private DefinitionList definitionList;
    /**
     * How long the request took, in milliseconds.
     */
    private long requestTime;

    public LiveStreamData(int type) {
        this.type = type;
    }

    public DefinitionList getDefinitionList() {
        return definitionList;
    }

    public void setDefinitionList(DefinitionList definitionList) {
        this.definitionList = definitionList;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * definitionList is left out of this text.
     */
    @Override
    public String toString() {
        return "LiveStreamData{type=" + type + ", url=" + url + ", requestTime=" + requestTime + "}";
    }
}
