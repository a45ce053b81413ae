/*
 * Serializable holder for one recommended live stream on the live detail page, with public fields
 * that are read and written directly rather than through setters.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;

/**
 * 直播详情 推荐实体
 */
public class LiveRecmdModel implements Serializable{

    private static final long serialVersionUID = 201706011026L;
    public int streamType;
    public int source;
    public int type;
    public String categoryId;
    public int onlineCount;//人数
    public int roomCounts;
    public int imageType;
    public String tagName;
    public String selteRelId;
    public String url;
    public String image;
    public String link;
    public String id;
    public String target;
    public String cid;
    public String title;

    public String tagBgColor;
    public String tagCharColor;

    public long startTime; //开始时间

    public LiveRecmdModel() {
    }


    @Override
    public String toString() {
        // Prints only id and title, for example LiveRecmdModel@<hash> -- [ id: 12,  title: News],
        // so the other fields never appear in logs.
        return "LiveRecmdModel@" + Integer.toHexString(hashCode()) +" -- [ id: "+ id +",  title: "+title+"]";
    }
}
