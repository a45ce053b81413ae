package com.mivaro.live2.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 历史视频数据类
 */
public class HistroyRealmBean implements Serializable {
    /**
     * Stored history record; lastPlayedPosition is the played position and videoLength is the
     * total length.
     */
    public int id;
    public String channelId;
    public String image;
    public String index;
    public long lastPlayedPosition; // 视频播放时长
    public String pv;
    public String sectionId;
    public String title;
    public int type = 0; // 视频类型，直播，回放，娱乐
    public String url;
    public String videoId;
    public String videoLength; // 视频总时长
    public Date watchDate;
}
