/*
 * Holds the common serializable state of feed items: title, id, timing, labels, booking flags,
 * video data and colour settings, plus a click action and a channel. Most members are plain
 * get/set pairs, and some fields are also public. Subclasses may override getAction to build the
 * action lazily, and setChannelModel to pass the channel on to child items.
 */
package com.mivaro.info.data.viewmodel;

import com.mivaro.info.data.NewsActionModel;
import com.mivaro.info.data.VideoModel;
import com.mivaro.info.data.json.InfoRecommendFirstCategoryPageJson;

import java.io.Serializable;

/**
 * 数据模型Model,继承Serializable接口，序列化
 */
public abstract class InfoItemModelBase implements Serializable{

    /**
     * serialVersionUID是java中序列化对象的一个版本ID，它的作用
     * 在序列化时对当前对象进行一个版本标记，在反序列化时将序列化后的对象进行该标记比对，判断是否是同一个版本，
     * 避免了可能在序列化之后对该对象(Serializable)对象修改，而导致在反序列化时出现不兼容(incompatible)问题
     */
    private static final long serialVersionUID = 1L;
    private String amv;
    /**
     * Protected so subclasses can cache a lazily built action here; setAction replaces that cache
     * or clears it with null.
     */
    protected NewsActionModel action;
    private int isRm;
    /**
     * Protected so subclasses can override setChannelModel and forward the same value to nested
     * items.
     */
    protected ChannelModel channelModel;
    protected String title;//标题
    /**
     * Package-private, like start and videoModel, so classes in this package can read or write
     * them without the setters.
     */
    String id;//标示
    private String labelString;
    String start;
    private String showLabel;//文章显示标签
    private String showLabelColour;//标签颜色
    /**
     * These time, channel and booking fields are public as well as having accessors, so writes can
     * skip the setters; no setter here checks values.
     */
    public String startTime;
    public String endTime;
    public String channelName;
    public String time;
    /**
     * Starts as an empty string rather than null, and has no accessor.
     */
    public String tabName = "";
    public String bespeakId;
    public boolean isBespeak;
    VideoModel videoModel;//视频数据
    /**
     * Starts at -1 until assigned; nothing here reads or changes it.
     */
    public int moveIndex = -1;//资讯的坐标
    /**
     * Serializing an item requires every non-null, non-transient reference field, this one
     * included, to be serializable.
     */
    private InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean colorControlBean;

    public NewsActionModel getAction() {
        return action;
    }

    public String getAmv() {
        return amv;
    }

    public String getBespeakId() {
        return bespeakId;
    }

    public ChannelModel getChannelModel() {
        return channelModel;
    }

    public InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean getColorControlBean() {
        return colorControlBean;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getIsRm() {
        return isRm;
    }

    public String getLabelString() {
        return labelString;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public String getShowLabelColour() {
        return showLabelColour;
    }

    public String getStart() {
        return start;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public boolean isBespeak() {
        return isBespeak;
    }

    public void setAction(NewsActionModel action) {
        this.action = action;
    }

    public void setAmv(String amv) {
        this.amv = amv;
    }

    public void setBespeak(boolean bespeak) {
        isBespeak = bespeak;
    }

    public void setBespeakId(String bespeakId) {
        this.bespeakId = bespeakId;
    }

    public void setChannelModel(ChannelModel channelModel) {
        this.channelModel = channelModel;
    }

    public void setColorControlBean(InfoRecommendFirstCategoryPageJson.DataBean.ContentListBean.ColorControlBean colorControlBean) {
        this.colorControlBean = colorControlBean;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRm(int isRm) {
        this.isRm = isRm;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public void setShowLabelColour(String showLabelColour) {
        this.showLabelColour = showLabelColour;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    /**
     * Must implement Serializable because the outer class keeps it in a non-transient field. Both
     * ids are public strings with no accessors.
     */
    public static class ChannelModel implements Serializable {
        public String channel_id;
        public String channel_type;
    }
}
