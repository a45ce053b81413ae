package com.zalnera.androidphone.ui.selterel.detail.model;

/**
 * A live room's detail as the room-detail request answers it.
 */
public class RoomInfo2 {
    public int code;
    public String msg;
    public String id;
    public int selterelId;
    public String title;
    public String image;
    public int imageType;
    public String url;
    public String categoryId;
    public long startTime;
    public int onlineCount;
    public int source;
    /**
     * SelteRelDetailActivity builds the LiveVideo that plays from this cid.
     */
    public long cid;
    public int type;
    public int roomCounts;
    public String target;
    public String link;
}
