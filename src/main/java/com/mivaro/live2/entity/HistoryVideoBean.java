package com.mivaro.live2.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 观看历史视频
 */
public class HistoryVideoBean implements Serializable {
    /**
     * A watch-history row prepared for display; it mirrors HistroyRealmBean field by field.
     */
    public int id;
    public String channelId;
    public String image;
    public String index;
    public long lastPlayedPosition;
    public String pv;
    public String sectionId;
    public String title;
    /**
     * 0 is the default type.
     */
    public int type = 0; // 视频类型，直播，回放，娱乐
    public String url;
    public String videoId;
    public String videoLength;
    public Date watchDate;

    public HistoryVideoBean() {
    }

    /**
     * Copies every field from a stored record; a new field added to both classes must also be
     * copied here. watchDate is copied by reference.
     */
    public HistoryVideoBean(HistroyRealmBean src) {
        id = src.id;
        channelId = src.channelId;
        image = src.image;
        index = src.index;
        lastPlayedPosition = src.lastPlayedPosition;
        pv = src.pv;
        sectionId = src.sectionId;
        title = src.title;
        type = src.type;
        url = src.url;
        videoId = src.videoId;
        videoLength = src.videoLength;
        watchDate = src.watchDate;
    }
}
