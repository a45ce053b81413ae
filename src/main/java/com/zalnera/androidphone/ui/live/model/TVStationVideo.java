/*
 * Video item for the TV station list, wrapping a LiveList.LiveVideo plus a separate fallback name.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.model.LiveList;

public class TVStationVideo extends TVStationBaseModel {

    private static final long serialVersionUID = -1119646517950339666L;

    /**
     * TVStationTitleView uses this name only when the live video has neither a section title nor a
     * title.
     */
    private String noPlayName;
    private LiveList.LiveVideo liveVideo;

    public LiveList.LiveVideo getLiveVideo() {
        return liveVideo;
    }
    public String getNoPlayName() {
        return noPlayName;
    }
    public void setLiveVideo(LiveList.LiveVideo liveVideo) {
        this.liveVideo = liveVideo;
    }
    public void setNoPlayName(String noPlayName) {
        this.noPlayName = noPlayName;
    }

}
