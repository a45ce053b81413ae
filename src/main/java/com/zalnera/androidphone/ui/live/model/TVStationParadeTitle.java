/*
 * Serializable header item for a schedule section. It holds the whole LiveParade together with
 * cid, an image URL, the now-playing begin time, vid and viewFrom.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.model.LiveParade;

public class TVStationParadeTitle extends TVStationBaseModel {

    private static final long serialVersionUID = 6807275479435560736L;

    /**
     * TVStationParade holds a single Parade entry; this item keeps the full LiveParade object
     * instead.
     */
    private LiveParade liveParade;
    private String cid;
    private String imgUrl;
    /**
     * Stored as a string; nothing here parses it or checks its format.
     */
    private String nowplayBeginTime;
    private long vid;
    private int viewFrom;

    public String getCid() {
        return cid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public LiveParade getLiveParade() {
        return liveParade;
    }

    public String getNowplayBeginTime() {
        return nowplayBeginTime;
    }

    public long getVid() {
        return vid;
    }

    public int getViewFrom() {
        return viewFrom;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLiveParade(LiveParade liveParade) {
        this.liveParade = liveParade;
    }

    public void setNowplayBeginTime(String nowplayBeginTime) {
        this.nowplayBeginTime = nowplayBeginTime;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setViewFrom(int viewFrom) {
        this.viewFrom = viewFrom;
    }

}
