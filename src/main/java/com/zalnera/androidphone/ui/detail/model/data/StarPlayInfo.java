/*
 * Serializable pairing of a play type, one of the TYPE_ constants for movie, show, TV or cartoon,
 * with the list of StarChannel entries for that type.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.android.data.model.StarDetailInfo.StarChannel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * DESC : 用于表示视频综合页明星的播放信息
 */
public class StarPlayInfo implements Serializable {

    private static final long serialVersionUID = -3625617899666602370L;

    /** 电影类型 */
    public static final int TYPE_MOVIE = 1;

    /** 综艺类型 */
    public static final int TYPE_SHOW = 2;

    /** 电视剧类型 */
    public static final int TYPE_TV = 3;

    /** 动漫类型 */
    public static final int TYPE_CARTOON = 4;

    /** 播放类型 */
    private int type;

    /** 频道列表 */
    private ArrayList<StarChannel> channelList = new ArrayList<StarDetailInfo.StarChannel>();

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<StarChannel> getChannelList() {
        return channelList;
    }

    public int getType() {
        return type;
    }

    /**
     * Replaces the list outright. Passing null makes getChannelList return null, because the empty
     * default is not restored.
     */
    public void setChannelList(ArrayList<StarChannel> channelList) {
        this.channelList = channelList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // ArrayList.toString prints each StarChannel through its own toString.
        return "StarPlayInfo [type=" + type + ", channelList=" + channelList + "]";
    }
    
}
