/*
 * Serializable replay entry for a list that mixes data rows and title rows. The constructor fixes
 * the row kind, and every other field is filled through setters. The no-argument constructor
 * produces a data row.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

public class ReplayBean implements Serializable {


    /**
     * Row kinds: 0 for data, 1 for title; passed to the constructor and kept in itemType.
     */
    public static final int ITEM_DATA = 0;
    public static final int ITEM_TITLE = 1;
    private String cover;
    private String createTime;
    private int mediaId;
    private int roomId;
    private int timeSpan;
    private String title;
    private int admire;
    /**
     * View total is held as a string, not a number, so any arithmetic on it needs parsing.
     */
    private String totalViews;
    private String address;
    private String steramId;
    private String videoUrl;
    /**
     * Topic list holds the reference passed to setTopics and stays null until that call.
     */
    private List<String> topics;
    private boolean isLive;

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    /**
     * Row kind assigned only in the constructors; no setter changes it afterwards.
     */
    private int itemType;

    /**
     * Delegates with ITEM_DATA, so every instance built this way is a data row.
     */
    public ReplayBean() {
        this(ITEM_DATA);
    }

    /**
     * Accepts any int; values other than ITEM_DATA and ITEM_TITLE are stored without a check.
     */
    public ReplayBean(int itemTypeEnum) {
        this.itemType = itemTypeEnum;
    }
    public String getAddress() {
        return address;
    }

    public int getAdmire() {
        return admire;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMediaId() {
        return mediaId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getSteramId() {
        return steramId;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSteramId(String steramId) {
        this.steramId = steramId;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
