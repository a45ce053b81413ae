/*
 * Serializable set of public string fields, plus a nested holder for the video list.
 */
package com.zalnera.androidphone.sport.api.model.epg;

import java.io.Serializable;

public class EpgDetailModel implements Serializable {
    public EpgDetailModel() {
    }

    public String type;
    public String page;
    public String cataIds;
    public VideoList video_list;
    public String catalog;
    public String durationSecond;
    public String pay;
    public String vid;
    public String vip;
    public String pv;
    public String title;
    public String sloturl;
    public String imgurl;
    public String content;
    public String traceId;
    public String cataId;

    /**
     * Non-static inner class, so each instance references its enclosing EpgDetailModel, and
     * serialization writes that out too.
     */
    public class VideoList implements Serializable {

        public Object video;
    }

}
