/*
 * Serializable list item that wraps one LiveParade.Parade entry together with plain cid, image
 * URL, date string, numeric vid and viewFrom values. It only stores these values and does no
 * validation.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.model.LiveParade;

public class TVStationParade extends TVStationBaseModel {

    private static final long serialVersionUID = 3711506371008242624L;

    private LiveParade.Parade parade;
    private String cid;
    private String imgUrl;
    private String paradeDate;
    /**
     * vid and viewFrom are 0 until set, while the parade and the string fields start as null.
     */
    private long vid;
    private int viewFrom;

    public String getCid() {
        return cid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public LiveParade.Parade getParade() {
        return parade;
    }

    public String getParadeDate() {
        return paradeDate;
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

    public void setParade(LiveParade.Parade parade) {
        this.parade = parade;
    }

    public void setParadeDate(String paradeDate) {
        this.paradeDate = paradeDate;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setViewFrom(int viewFrom) {
        this.viewFrom = viewFrom;
    }

}
