/*
 * Serializable state of a live broadcast: a live flag, a title, an online count, a time span,
 * source and stream type codes, and a link given by hrefType with hrefRoomId or url. The comment
 * block shows a sample payload. Every member is a plain getter or setter with no checks or derived
 * values.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

public class LiveBean implements Serializable {
    /**
     * timeSpan : 1661
     * isLive : false
     * liveSourceType : 4
     * title : 暂无标题
     * hrefRoomId : 10154
     * liveStreamType : 2
     * onlineCount : 0
     * hrefType : 0
     */

    private int timeSpan;
    /**
     * Accessors are isIsLive and setIsLive, so JavaBeans introspection maps them to a property
     * named isLive, the same as the field name.
     */
    private boolean isLive;
    private int liveSourceType;
    private String title;
    /**
     * Held as a String even though the sample shows a number such as 10154, so consumers must
     * parse it and handle null or non-numeric text.
     */
    private String hrefRoomId;
    private int liveStreamType;
    /**
     * Primitive int, like timeSpan and the type codes, so any value left unset reads as 0; the
     * sample's 0 online count cannot be told apart from a missing one.
     */
    private int onlineCount;
    /**
     * Not in the sample above; it stays null unless set.
     */
    private String url;
    private int hrefType;

    public int getTimeSpan() {
        return timeSpan;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public String getTitle() {
        return title;
    }

    public String getHrefRoomId() {
        return hrefRoomId;
    }

    public int getLiveStreamType() {
        return liveStreamType;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getUrl() {
        return url;
    }

    public int getHrefType() {
        return hrefType;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHrefRoomId(String hrefRoomId) {
        this.hrefRoomId = hrefRoomId;
    }

    public void setLiveStreamType(int liveStreamType) {
        this.liveStreamType = liveStreamType;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }
}
